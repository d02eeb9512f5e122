/*
 * Combo box that first adds one fixed decoded entry and then lists the names of entries in a
 * directory built from a system property and two decoded names. The no-argument constructor loads
 * this list and then records the box as the shared instance. The boolean constructor fills the box
 * from SettingsOptions.getLayoutOptions instead. setItems, getItemList and toString work on the
 * current contents, and a nonzero ItemComboBox.counter stops every loop after one element.
 */
package com.ixravik.d.d.a.b;

import com.ixravik.d.d.a.combo.ItemComboBox;
import com.ixravik.d.d.a.SettingsOptions;

import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;

public class ThemeComboBox extends JComboBox {

    public static ThemeComboBox instance;

    public static ThemeComboBox getInstance() {
        return (ItemComboBox.counter != 0) ? instance 
            : (instance == null) ? new ThemeComboBox(): instance;
    }

    public ThemeComboBox() {
        loadFiles();
        instance = this;
    }
    
    /**
     * Adds a first entry and the names of the files in the folder to the box
     */
    public void loadFiles() {

        Vector toLoad = new Vector();
        File dir = null;
        
        // The fixed entry goes in before the directory is read, so it sits at index 0 even when
        // the directory lists nothing, and a directory of three files gives four items.
        addItem(unscramble(""));
        
        // If an exception is caught here, dir stays null; a missing property is joined into the
        // path as "null" rather than throwing.
        try {
            String baseDir = System.getProperty(unscramble(""))
            + File.separator + unscramble("")
            + File.separator + unscramble("");
            dir = new File(baseDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int x = 0;
        // listFiles is re-read at each step; a null result ends the loop with only the fixed entry
        // present.
        while (dir.listFiles() != null && x < dir.listFiles().length) {
            addItem(dir.listFiles()[x].getName());
            if (ItemComboBox.counter != 0) {
                break;
            }
            x++;
        }
    }

    public String toString() {
        Object item = this.getSelectedItem();
        String stringVal = null;
        // With a nonzero counter, a box with no selection throws NullPointerException here; with a
        // zero counter, it gives "".
        if (ItemComboBox.counter != 0) {
            stringVal = item.toString();
        } else {
            stringVal = (item == null)? "" : getSelectedItem().toString();
        }
        return stringVal;
    }

    /**
     * Reset the items in the box
     */
    public void setItems(Vector items) {
        int x = 0;
        // setItems drops every earlier entry, including the fixed one added by loadFiles, so the
        // box holds only the given items.
        this.removeAllItems();
        for (x = 0; x < items.size(); x++) {
            addItem(items.elementAt(x));
            if (ItemComboBox.counter != 0) {
                break;
            }
        }
    }

    /**
     * Return all items in the box
     */
    public Vector getItemList() {
        int x = 0;
        int ctr = ItemComboBox.counter;
        Vector items = new Vector();
        // With a zero counter, the copy includes the fixed entry at index 0 when loadFiles filled
        // the box; with a nonzero counter, it is empty.
        for (x = 0; x < getItemCount(); x++) {
            if (ctr != 0) {
                return items;
            }
            items.addElement(getItemAt(x));
            if (ctr != 0) {
                break;
            }
        }
        return items;
    }

    public ThemeComboBox(boolean options) {
        super();
        int ctr = ItemComboBox.counter;
        // Calling getLayoutOptions also raises TypedValue.counter while SettingsOptions._ctr is
        // nonzero. It always returns three entries, so with options true this constructor returns
        // before setting instance; only options false makes this box the shared instance.
        if (options) {
            int x = 0;
            Vector items = SettingsOptions.getInstance().getLayoutOptions();
            for (x = 0; x < items.size(); x++) {
                addItem(items.elementAt(x));
                if (ctr != 0) {
                    return;
                }
                if (ctr != 0) {
                    break;
                }
            }
            if (ctr == 0) {
                return;
            }
        }
        instance = this;
    }

    /**
     * Decodes a string by XOR with a five-value key.
     */
    private static String unscramble(String text) {
        char[] chars = text.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            // Keys 127, 124, 11, 70 and 96 are chosen by position modulo 5; for example, index 9
            // uses 96.
            chars[i] = (i % 5 == 0) ? (char) (chars[i] ^ 127)
                    : (i % 5 == 1) ? (char) (chars[i] ^ 124)
                            : (i % 5 == 2) ? (char) (chars[i] ^ 11)
                                    : (i % 5 == 3) ? (char) (chars[i] ^ 70)
                                            : (char) (chars[i] ^ 96);
        }
        return new String(chars);
    }
}
