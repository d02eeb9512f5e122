/*
 * Combo box of the file names in a directory built from a system property and two decoded
 * segments. The no-arg constructor fills it once through populateFromFiles. refreshModel rereads
 * the directory through listFileNames and rewrites the model in place. Like its siblings, it is a
 * lazily created shared instance gated by ListComboBox.flag, and AppState.loadFileItems swaps its
 * contents through replaceItems. The boolean constructor fills it with AppState's size options
 * instead.
 */
package com.ixravik.ui.form.options.combo;

import com.ixravik.ui.form.options.AppState;

import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class FileComboBox extends JComboBox {
    public static FileComboBox instance;
    /**
     * This is the box's own model cast to DefaultComboBoxModel, so changes made through it show in
     * the box directly; the cast relies on JComboBox's default model type.
     */
    public DefaultComboBoxModel model = (DefaultComboBoxModel) getModel();

    public static FileComboBox getInstance() {
        if (ListComboBox.flag == 0 && instance == null) {
            new FileComboBox();
        }
        return instance;
    }

    public FileComboBox() {
        populateFromFiles();
        instance = this;
    }

    public String toString() {
        return getSelectedItem().toString();
    }

    public Vector getItems() {
        int local = ListComboBox.flag;
        Vector list = new Vector();
        for (int i = 0; i < getItemCount(); i++) {
            if (local != 0) break;
            list.addElement(getItemAt(i));
            if (local != 0) break;
        }
        return list;
    }

    public void refreshModel() {
        int local = ListComboBox.flag;
        // Names are gathered before the model is cleared, so an exception while listing leaves the
        // current entries in place.
        Vector names = listFileNames();
        model.removeAllElements();
        for (int i = 0; i < names.size(); i++) {
            // Each name is also printed to standard output as it is added.
            System.out.println(names.elementAt(i));
            model.addElement(names.elementAt(i));
            if (local != 0) break;
        }
    }

    // Names of the files in the configured directory.
    public Vector listFileNames() {
        int local = ListComboBox.flag;
        File dir = null;
        Vector list = new Vector();
        try {
            dir = new File(System.getProperty(decode("")) + File.separator + decode("") + File.separator + decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // listFiles is called anew on every loop test and element access, so each pass rereads the
        // directory; names follow the order listFiles returns, which is not guaranteed to be
        // sorted.
        for (int i = 0; i < dir.listFiles().length; i++) {
            if (local != 0) break;
            list.addElement(dir.listFiles()[i].getName());
            if (local != 0) break;
        }
        return list;
    }

    public void populateFromFiles() {
        File dir = null;
        Vector names = new Vector();
        try {
            dir = new File(System.getProperty(decode("")) + File.separator + decode("") + File.separator + decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Names go straight into the box rather than into a Vector; a nonzero flag stops after the
        // first.
        for (int i = 0; i < dir.listFiles().length; i++) {
            addItem(dir.listFiles()[i].getName());
            if (ListComboBox.flag != 0) break;
        }
    }

    public void replaceItems(Vector items) {
        // Items are cleared first, so an empty Vector leaves the box empty.
        removeAllItems();
        for (int i = 0; i < items.size(); i++) {
            addItem(items.elementAt(i));
            if (ListComboBox.flag != 0) break;
        }
    }

    public FileComboBox(boolean withDefaults) {
        int local = ListComboBox.flag;
        // Size options are added only when withDefaults is true; a nonzero flag returns after the
        // first one.
        if (withDefaults) {
            Vector sizes = AppState.getInstance().getSizeOptions();
            for (int i = 0; i < sizes.size(); i++) {
                addItem(sizes.elementAt(i));
                if (local != 0) return;
                if (local != 0) break;
            }
            if (local == 0) return;
        }
        instance = this;
    }

    private static String decode(String s){char[]c=s.toCharArray();for(int i=0,n=s.length();i<n;i++){c[i]^=new int[]{98,34,45,41,78}[i%5];}return new String(c);}
}
