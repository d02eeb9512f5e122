/*
 * Combo box filled by its no-argument constructor from a LineFileVector. That Vector is read from
 * a path made of a system property and three decoded names. The boolean constructor fills it from
 * SettingsOptions.getTypeOptions. setItems, getItemList and toString work on the box's contents.
 * After loading, a nonzero TypedValue.counter raises ItemComboBox.counter, the counter shared with
 * the sibling boxes that makes their getInstance methods stop creating boxes and their loops stop
 * after one element.
 */
package com.ixravik.d.d.a.b;

import com.ixravik.d.d.a.combo.ItemComboBox;
import com.ixravik.io.lines.LineFileVector;
import com.ixravik.d.d.a.SettingsOptions;
import com.ixravik.message.TypedValue;

import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;

public class DirectoryComboBox extends JComboBox {

    public static DirectoryComboBox instance;

    public DirectoryComboBox() {
        loadFiles();
        instance = this;
    }

    public static DirectoryComboBox getInstance() {
        return (ItemComboBox.counter != 0) ? instance
                : (instance == null) ? new DirectoryComboBox() : instance;
    }

    /**
     * Loads the directory listing into the box
     */
    public void loadFiles() {

        int ctr = ItemComboBox.counter;
        String baseDir = null;
        Vector toLoad = new Vector();
        int x = 0;
        // Parts are joined with File.separator between the property value and each decoded name.
        baseDir = System.getProperty(unscramble(""))
                + File.separator + unscramble("")
                + File.separator + unscramble("")
                + File.separator + unscramble("");
        // The loop adds every element in order while the counter is zero, and only the first while
        // it is nonzero.
        toLoad = new LineFileVector(baseDir);
        while (x < toLoad.size()) {
            addItem(toLoad.elementAt(x));
            if (ctr != 0) {
                break;
            }
            x++;
        }
        // The counter value read at the start is raised by one and stored, for example from 0 to
        // 1. This takes effect for every box that tests ItemComboBox.counter.
        if (TypedValue.counter != 0) {
            ctr++;
            ItemComboBox.counter = ctr;
        }
    }

    public String toString() {
        Object item = this.getSelectedItem();
        String stringVal = null;
        // With a nonzero counter, the selection is converted directly, which throws
        // NullPointerException when nothing is selected; with a zero counter, no selection gives
        // "".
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

    /**
     * Alternate contructor initializes contents to
     * those in the options list object
     */
    public DirectoryComboBox(boolean options) {
        super();
        // With a nonzero counter, the box stays empty and instance is not changed. With a zero
        // counter, options true adds all three getTypeOptions entries, because ctr copies that
        // same zero. Either value of options then makes this box the shared instance.
        if (ItemComboBox.counter == 0) {
            if (options) {
                int x = 0;
                int ctr = ItemComboBox.counter;
                Vector items = SettingsOptions.getInstance().getTypeOptions();
                for (x = 0; x < items.size(); x++) {
                    addItem(items.elementAt(x));
                    if (ctr != 0) {
                        return;
                    }
                }
            }
            instance = this;
        }
    }

    /**
     * Decodes a string by XOR with a five-value key.
     */
    private static String unscramble(String text) {
        char[] chars = text.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            // Keys 123, 53, 26, 95 and 88 are chosen by position modulo 5; for example, index 6
            // uses 53.
            chars[i] = (i % 5 == 0) ? (char) (chars[i] ^ 123)
                    : (i % 5 == 1) ? (char) (chars[i] ^ 53)
                            : (i % 5 == 2) ? (char) (chars[i] ^ 26)
                                    : (i % 5 == 3) ? (char) (chars[i] ^ 95)
                                            : (char) (chars[i] ^ 88);
        }
        return new String(chars);
    }
}
