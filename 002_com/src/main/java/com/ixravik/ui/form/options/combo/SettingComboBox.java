/*
 * Combo box filled from the entries of a listing at a path built from a system property and three
 * decoded segments. It is kept as a lazily created shared instance that AppState.loadSettingItems
 * refills through replaceItems. ListComboBox.flag gates creation, and when the flag is nonzero,
 * population stops after the first entry and raises TypedValue.counter. The boolean constructor
 * fills the box with AppState's color options instead.
 */
package com.ixravik.ui.form.options.combo;

import com.ixravik.message.TypedValue;
import com.ixravik.ui.form.options.AppState;

import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;

public class SettingComboBox extends JComboBox {
    public static SettingComboBox instance;

    public static SettingComboBox getInstance() {
        if (ListComboBox.flag == 0 && instance == null) {
            new SettingComboBox();
        }
        return instance;
    }

    public String toString() {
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

    // Adds every entry of the listing found under the configured path.
    public void populateFromDirectory() {
        int local = ListComboBox.flag;
        // Parts are joined with File.separator in the same way as in DirectoryComboBox, for
        // example "/home/u" plus a, b and c gives "/home/u/a/b/c".
        String dirPath = System.getProperty(decode("")) + File.separator + decode("") + File.separator + decode("") + File.separator + decode("");
        Vector files = new com.ixravik.io.lines.LineFileVector(dirPath);
        for (int i = 0; i < files.size(); i++) {
            addItem(files.elementAt(i));
            // An empty listing adds nothing and leaves the counter unchanged.
            if (local != 0) {
                TypedValue.counter++;
                break;
            }
        }
    }

    public SettingComboBox() {
        populateFromDirectory();
        // instance is assigned only after population, so if reading throws, instance stays unset
        // and the next getInstance tries again.
        instance = this;
    }

    public Vector getItems() {
        int local = ListComboBox.flag;
        Vector list = new Vector();
        for (int i = 0; i < getItemCount(); i++) {
            // With a nonzero flag the returned Vector is empty.
            if (local != 0) break;
            list.addElement(getItemAt(i));
            if (local != 0) break;
        }
        return list;
    }

    public SettingComboBox(boolean withDefaults) {
        int local = ListComboBox.flag;
        // Color options are added only when withDefaults is true; a nonzero flag returns after the
        // first one.
        if (withDefaults) {
            Vector colors = AppState.getInstance().getColorOptions();
            for (int i = 0; i < colors.size(); i++) {
                addItem(colors.elementAt(i));
                if (local != 0) return;
                if (local != 0) break;
            }
            if (local == 0) return;
        }
        instance = this;
    }

    private static String decode(String s){char[]c=s.toCharArray();for(int i=0,n=s.length();i<n;i++){c[i]^=new int[]{83,70,54,90,13}[i%5];}return new String(c);}
}
