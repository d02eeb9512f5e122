/*
 * Combo box listing the names of entries in a directory. The path is made of a system property and
 * two decoded names. loadFiles fills the box at construction. refreshFiles later re-reads the
 * names through getFileNames and writes them straight into itemModel. setItems replaces the
 * contents, getItemList copies them out, and the boolean constructor fills the box from
 * SettingsOptions.getSizeOptions. One shared instance is kept, and a nonzero ItemComboBox.counter
 * stops each loop after its first element.
 */
package com.ixravik.d.d.a.b;

import com.ixravik.d.d.a.combo.ItemComboBox;
import com.ixravik.d.d.a.SettingsOptions;

import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class FileListComboBox extends JComboBox {

    /**
     * Field initializers run after JComboBox's constructor and before this class's constructor
     * body, so the model is in place before loadFiles runs. The cast works only while the model is
     * a DefaultComboBoxModel, which is what JComboBox's no-argument constructor creates.
     */
    public DefaultComboBoxModel itemModel = (DefaultComboBoxModel) getModel();
    public static FileListComboBox instance;

    public FileListComboBox() {
        this.loadFiles();
        instance = this;
    }

    public static FileListComboBox getInstance() {
        return (ItemComboBox.counter != 0) ? instance 
            : (instance == null) ? new FileListComboBox()
                : instance;
    }
    
    /**
     * Adds the names of the files in the folder to the box
     */
    public void loadFiles() {

        File dir = null;
        int x = 0;
        Vector toLoad = new Vector();
        // A missing property is joined into the path as the text "null" rather than raising an
        // error; if an exception is caught here, dir stays null.
        try {
            String baseDir = System.getProperty(unscramble(""))
            + File.separator + unscramble("")
            + File.separator + unscramble("");
            dir = new File(baseDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // listFiles is called again for each test and each name, so the directory is re-read at
        // every step. It returns null when the path is not a readable directory, which ends the
        // loop with no items added.
        while (dir.listFiles() != null && x < dir.listFiles().length) {
            addItem(dir.listFiles()[x].getName());
            if (ItemComboBox.counter != 0) {
                break;
            }
            x++;
        }
    }
    
    public Vector getFileNames(){
        // Builds the same path as loadFiles, but collects the names into a new Vector instead of
        // the box.
        int ctr = ItemComboBox.counter;
        File dir = null;
        int x = 0;
        Vector items = new Vector();
        try {
            String baseDir = System.getProperty(unscramble(""))
            + File.separator + unscramble("")
            + File.separator + unscramble("");
            dir = new File(baseDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        while (dir.listFiles() != null && x < dir.listFiles().length) {
            // With a nonzero counter, the Vector is returned empty before any name is added.
            if (ctr != 0) {
                return items;
            }
            items.addElement(dir.listFiles()[x].getName());
            if (ctr != 0) {
                break;
            }
            x++;
        }
        return items;
    }
    
    public void refreshFiles(){
        // Names are gathered before the model is cleared, so if reading the directory fails, the
        // old items are still shown.
        Vector items = getFileNames();
        
        int x = 0;
        itemModel.removeAllElements();
        for (x = 0; x < items.size(); x++){
            // Each name is printed to standard output and then added to the model, which updates
            // the displayed list.
            System.out.println(items.elementAt(x));
            itemModel.addElement(items.elementAt(x));
            if (ItemComboBox.counter != 0) {
                break;
            }
        }
    }

    public String toString() {
        // Calls toString on the selection directly, so an empty box throws NullPointerException.
        return getSelectedItem().toString();
    }

    /**
     * Reset the items in the box
     */
    public void setItems(Vector items) {
        int x = 0;
        // Removes everything first, so only the given items remain; a null Vector throws
        // NullPointerException at items.size().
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
        // With a zero counter, every item is copied in order; with a nonzero counter, the result
        // is empty.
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
    public FileListComboBox(boolean options) {
        super();
        int ctr = ItemComboBox.counter;
        // getSizeOptions always returns three entries, so with options true the constructor
        // returns without setting instance, either after all three entries (zero counter) or after
        // the first (nonzero counter). Only options false makes this box the shared instance.
        if (options) {
            int x = 0;
            Vector items = SettingsOptions.getInstance().getSizeOptions();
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
            // Keys 54, 95, 70, 24 and 84 are chosen by position modulo 5; for example, index 4
            // uses 84.
            chars[i] = (i % 5 == 0) ? (char) (chars[i] ^ 54)
                    : (i % 5 == 1) ? (char) (chars[i] ^ 95)
                            : (i % 5 == 2) ? (char) (chars[i] ^ 70)
                                    : (i % 5 == 3) ? (char) (chars[i] ^ 24)
                                            : (char) (chars[i] ^ 84);
        }
        return new String(chars);
    }
}
