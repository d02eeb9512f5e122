/*
 * Combo box filled by its no-argument constructor from a LineFileVector. That Vector is read from
 * a path made of a system property and three decoded names. The boolean constructor fills it from
 * SettingsOptions.getColorOptions instead. setItems replaces the contents, getItemList copies them
 * out, and toString returns the selected item's text. One shared instance is kept, and once
 * ItemComboBox.counter is nonzero, the loops stop after their first element.
 */
package com.ixravik.d.d.a.b;

import com.ixravik.d.d.a.combo.ItemComboBox;
import com.ixravik.io.lines.LineFileVector;
import com.ixravik.d.d.a.SettingsOptions;
import com.ixravik.message.TypedValue;

import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;

public class ConfigComboBox extends JComboBox {

    public static ConfigComboBox instance;

    /**
     * The box is filled before it becomes the shared instance.
     */
    public ConfigComboBox() {
        loadFiles();
        instance = this;
    }

    public static ConfigComboBox getInstance() {
        return (ItemComboBox.counter != 0) ? instance 
            : (instance == null) ? new ConfigComboBox() : instance;
    }

    /**
     * Loads the directory listing into the box
     */
    public void loadFiles() {

        int ctr = ItemComboBox.counter;
        String baseDir = null;
        Vector toLoad = new Vector();
        int x = 0;
        // Parts are joined with File.separator, the platform's name separator, for example '/' on
        // Unix-like systems.
        baseDir = System.getProperty(unscramble(""))
                + File.separator + unscramble("")
                + File.separator + unscramble("")
                + File.separator + unscramble("");
        // The empty Vector made above is replaced here. With a zero counter, every element is
        // added in order; with a nonzero counter, only the first is added and TypedValue.counter
        // rises by one.
        toLoad = new LineFileVector(baseDir);
        while (x < toLoad.size()) {
            addItem(toLoad.elementAt(x));
            if (ctr != 0) {
                int inc = TypedValue.counter;
                inc++;
                TypedValue.counter = inc;
                break;
            }
            x++;
        }
    }

    public String toString() {
        // Calls toString on the selection directly, so a box with nothing selected, such as an
        // empty one, throws NullPointerException.
        return getSelectedItem().toString();
    }

    /**
     * Reset the items in the box
     */
    public void setItems(Vector items) {
        int x = 0;
        // Clearing first means the box ends up holding only the given items, so an empty Vector
        // leaves the box empty.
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
        // With a zero counter, a box holding three items gives a three-element Vector in box
        // order; with a nonzero counter, the result is empty.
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
    public ConfigComboBox(boolean options) {
        super();
        int ctr = ItemComboBox.counter;
        // getColorOptions always yields three entries, so with options true the constructor
        // returns before setting instance. A zero counter adds all three and returns at the check
        // below; a nonzero counter returns after the first. Only options false makes this box the
        // shared instance.
        if (options) {
            int x = 0;
            Vector items = SettingsOptions.getInstance().getColorOptions();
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
            // Keys 77, 4, 28, 13 and 66 are chosen by position modulo 5; for example, index 8 uses
            // 13.
            chars[i] = (i % 5 == 0) ? (char) (chars[i] ^ 77)
                    : (i % 5 == 1) ? (char) (chars[i] ^ 4)
                            : (i % 5 == 2) ? (char) (chars[i] ^ 28)
                                    : (i % 5 == 3) ? (char) (chars[i] ^ 13)
                                            : (char) (chars[i] ^ 66);
        }
        return new String(chars);
    }
}
