/*
 * Combo box of entries read from a path built from a system property and three decoded segments,
 * kept as a lazily created shared instance that AppState refills through replaceItems.
 * ListComboBox.flag gates creation and cuts each loop to at most one element when it is nonzero.
 * After populating, a nonzero TypedValue.counter feeds back into that flag. The boolean
 * constructor fills the box with AppState's mode options instead.
 */
package com.ixravik.ui.form.options.combo;

import com.ixravik.message.TypedValue;
import com.ixravik.ui.form.options.AppState;

import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;

public class DirectoryComboBox extends JComboBox {
    public static DirectoryComboBox instance;

    public static DirectoryComboBox getInstance() {
        if (ListComboBox.flag == 0 && instance == null) {
            new DirectoryComboBox();
        }
        return instance;
    }

    public DirectoryComboBox() {
        populateFromPath();
        instance = this;
    }

    // Adds every entry of the listing found under the configured path.
    public void populateFromPath() {
        int local = ListComboBox.flag;
        // Parts are joined with File.separator, so a property value "/home/u" followed by segments
        // a, b and c gives "/home/u/a/b/c".
        String dirPath = System.getProperty(decode("")) + File.separator + decode("") + File.separator + decode("") + File.separator + decode("");
        // Each element of the LineFileVector becomes one item, in its order.
        Vector files = new com.ixravik.io.lines.LineFileVector(dirPath);
        for (int i = 0; i < files.size(); i++) {
            addItem(files.elementAt(i));
            if (local != 0) break;
        }
        // Raising the flag here stops later getInstance calls on this, FileComboBox and
        // SettingComboBox from creating missing instances.
        if (TypedValue.counter != 0) ListComboBox.flag++;
    }

    public String toString() {
        // Empty text is returned for no selection only while the flag is zero.
        if (ListComboBox.flag == 0 && getSelectedItem() == null) return "";
        return getSelectedItem().toString();
    }

    public void replaceItems(Vector items) {
        // Items are cleared first, so an empty Vector leaves the box empty.
        removeAllItems();
        for (int i = 0; i < items.size(); i++) {
            addItem(items.elementAt(i));
            if (ListComboBox.flag != 0) break;
        }
    }

    public Vector getItems() {
        int local = ListComboBox.flag;
        Vector list = new Vector();
        for (int i = 0; i < getItemCount(); i++) {
            // Copies items in display order into a new Vector; with a nonzero flag the result is
            // empty.
            if (local != 0) break;
            list.addElement(getItemAt(i));
            if (local != 0) break;
        }
        return list;
    }

    public DirectoryComboBox(boolean withDefaults) {
        int local = ListComboBox.flag;
        // With a nonzero flag this constructor adds nothing and leaves instance unchanged.
        if (local == 0) {
            if (withDefaults) {
                Vector modes = AppState.getInstance().getModeOptions();
                for (int i = 0; i < modes.size(); i++) {
                    addItem(modes.elementAt(i));
                    if (local != 0) break;
                }
            }
            instance = this;
        }
    }

    private static String decode(String s){char[]c=s.toCharArray();for(int i=0,n=s.length();i<n;i++){c[i]^=new int[]{121,58,89,7,88}[i%5];}return new String(c);}
}
