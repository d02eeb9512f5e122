/*
 * Swing combo box listing the names of the entries in one directory, or a preset list, with one
 * shared static instance. The directory path is a system property joined to decoded segments with
 * File.separator. loadFolders adds the names straight to the box, while listFolderNames returns
 * them in a vector that refreshModel writes into the model field. getInstance creates the instance
 * on first use while ItemComboBox.counter is zero, and a nonzero counter makes the fill and copy
 * loops stop after one element.
 */
package com.ixravik.d.d.a.combo;

import com.ixravik.ui.selection.ChoiceLists;

import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * A combo box customized for folder selection.
 *
 */
public class FolderComboBox extends JComboBox {

    public static FolderComboBox instance;
    /**
     * This is the box's own model cast to DefaultComboBoxModel, so changes to it show in the box.
     * The cast works because a no-argument JComboBox creates a DefaultComboBoxModel, and the
     * initializer runs before the constructor body calls loadFolders.
     */
    public DefaultComboBoxModel model = (DefaultComboBoxModel) getModel();

    // Constructor
    public FolderComboBox() {
        super();
        // The box is filled before the constructor publishes it as instance.
        loadFolders();
        instance = this;
    }

    // Get the instance of FolderComboBox
    public static FolderComboBox getInstance() {
        FolderComboBox loc_FolderComboBox_instance = instance;
        if (ItemComboBox.counter == 0 && loc_FolderComboBox_instance == null) {
            new FolderComboBox();
        }
        if (ItemComboBox.counter == 0) {
            loc_FolderComboBox_instance = instance;
        }
        return loc_FolderComboBox_instance;
    }

    // Load folders into the combo box
    public void loadFolders() {
        Vector loc_FolderComboBox_aList = null;
        loc_FolderComboBox_aList = new Vector();
        File myWorkingPath = null;

		try {
			myWorkingPath = new File(System.getProperty(FolderComboBox.decode("")) +
				File.separator + FolderComboBox.decode("") + File.separator +
				FolderComboBox.decode(""));

		} catch (Exception e) {
			e.printStackTrace();

		}

		// listFiles returns files and folders alike, in no guaranteed order. Only each entry's
		// name, not its full path, becomes an item.
		File[] tempFileList = myWorkingPath.listFiles();
		for (int fileIndex = 0; fileIndex < tempFileList.length; fileIndex++) {

			this.addItem(tempFileList[fileIndex].getName());

			if (ItemComboBox.counter != 0) {
				break;
			}
		}


    }

    // List folder names
    public Vector listFolderNames() {
        int loc_int_counter = ItemComboBox.counter;
        Vector loc_FolderComboBox_aList = null;
        loc_FolderComboBox_aList = new Vector();
        File myWorkingPath = null;

        try {
            myWorkingPath = new File(System.getProperty(FolderComboBox.decode("")) +
                    File.separator + FolderComboBox.decode("") + File.separator +
                    FolderComboBox.decode(""));

        } catch (Exception err) {
            err.printStackTrace();
        }

        // listFiles is called again on each pass and for each element, so the directory is read
        // anew every time.
        for (int fileIndex = 0; fileIndex < myWorkingPath.listFiles().length; fileIndex++) {

            // A nonzero counter returns the vector before anything is added, so the result is
            // empty.
            if (loc_int_counter != 0) {
                return loc_FolderComboBox_aList;
            }

            loc_FolderComboBox_aList.addElement(myWorkingPath.listFiles()[fileIndex].getName());
            if (loc_int_counter != 0) {
                break;
            }
        }

        return loc_FolderComboBox_aList;
    }

    // Refresh the model
    public void refreshModel() {
        Vector alList = listFolderNames();
        // The model is cleared before the names are added again, so the box shows only the current
        // listing. Each name is also printed to standard output.
        model.removeAllElements();

        for (int i = 0; i < alList.size(); i++) {

            System.out.println(alList.elementAt(i));
            model.addElement(alList.elementAt(i));
            if (ItemComboBox.counter != 0) {
                break;
            }
        }
    }

    // Return a string representation of the combo box
    public String toString() {
        return this.getSelectedItem().toString();
    }

    // Set items in the combo box
    public void setItems(Vector aPoint) {
        // Existing items are replaced; with a nonzero counter, only the first element of aPoint is
        // kept.
        this.removeAllItems();
        int i;

        for (i = 0; i < aPoint.size(); i++) {

            this.addItem(aPoint.elementAt(i));

            if (ItemComboBox.counter != 0) {

                break;
            }
        }
    }

    // Get all items from the combo box
    public Vector getAllItems() {
        int loc_int_counter = ItemComboBox.counter;
        Vector loc_Vector_items = new Vector();
        int i = 0;

        // Items are copied in index order into a new vector, which comes back empty when the
        // counter is nonzero.
        while (i < this.getItemCount()) {

            if (loc_int_counter != 0) {

                return loc_Vector_items;
            }

            loc_Vector_items.addElement(this.getItemAt(i));
            i++;

            if (loc_int_counter != 0) {

                break;
            }
            continue;
        }

        return loc_Vector_items;
    }

    // Constructor that optionally fills the box with the preset choices
    public FolderComboBox(boolean p) {

        super();
        int loc_int_counter = ItemComboBox.counter;
        int i;

        if (p) {

            Vector new_FolderComboBox_aList = ChoiceLists.getInstance()
                    .getOptionsTwo();

            for (i = 0; i < new_FolderComboBox_aList.size(); i++) {

                this.addItem(new_FolderComboBox_aList.elementAt(i));

                if (loc_int_counter != 0) {

                    return;
                }

                if (loc_int_counter != 0) {

                    break;
                }
            }

            if (loc_int_counter == 0) {

                return;
            }
        }

        instance = this;
    }

    // Utility method for decoding strings; each character is XOR-ed with a rotating five-value key.
    private static String decode(String aPoint) {

        // toCharArray yields a new array, so the argument is left unchanged and the output has the
        // same length.
        char[] chars = aPoint.toCharArray();
        int i = 0;
        while (i < chars.length) {

            int key = (i % 5 == 0) ? 10
                    : (i % 5 == 1) ? 74
                    : (i % 5 == 2) ? 106
                    : (i % 5 == 3) ? 109 : 26;
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }

        return new String(chars);
    }
}
