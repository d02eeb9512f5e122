package com.ixravik.d.d.a.combo;

import com.ixravik.ui.selection.ChoiceLists;

import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A combo box specialized for selecting folder items.
 *
 */
public class FolderNameComboBox extends JComboBox {

    // Singleton instance
    public static FolderNameComboBox instance;

    // Method to get the instance of FolderNameComboBox
    public static FolderNameComboBox getInstance() {

        FolderNameComboBox loc_FolderNameComboBox_instance = instance;
        if (ItemComboBox.counter == 0 && loc_FolderNameComboBox_instance == null) {

            new FolderNameComboBox();
        }
        if (ItemComboBox.counter == 0) {

            loc_FolderNameComboBox_instance = instance;
        }
        return loc_FolderNameComboBox_instance;
    }

    // Constructor
    public FolderNameComboBox() {

        loadNames();
        instance = this;
    }

    // Method to load folder names into the combo box
    public void loadNames() {

        Vector loc_FolderNameComboBox_aList = new Vector();
        File myWorkingPath = null;

		try {
			myWorkingPath = new File(System.getProperty(FolderNameComboBox.decode("")) +
					File.separator + FolderNameComboBox.decode("") + File.separator +
					FolderNameComboBox.decode(""));

		} catch (Exception e) {
			e.printStackTrace();
		}

		File[] tempFileList = myWorkingPath.listFiles();
		for (int fileIndex = 0; fileIndex < tempFileList.length; fileIndex++) {

				this.addItem(tempFileList[fileIndex].getName());

				if (ItemComboBox.counter != 0) {
					break;
				}
		}


    }

    // Method to generate a string representation of the combo box
    public String toString() {

        Object item = this.getSelectedItem();
        if (ItemComboBox.counter == 0) {

            if (item == null) {

                return "";
            }

            item = this.getSelectedItem();
        }
        return item.toString();
    }

    // Method to set items in the combo box
    public void setItems(Vector aPoint) {

        this.removeAllItems();
        int i;

        for (i = 0; i < aPoint.size(); i++) {

            this.addItem(aPoint.elementAt(i));

            if (ItemComboBox.counter != 0) {

                break;
            }
        }
    }

    // Method to retrieve all items from the combo box
    public Vector getAllItems() {

        int loc_int_counter = ItemComboBox.counter;
        Vector loc_Vector_items = new Vector();
        int i = 0;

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
    public FolderNameComboBox(boolean p) {

        int loc_int_counter = ItemComboBox.counter;
        int i;

        if (p) {

            Vector new_FolderNameComboBox_aList = ChoiceLists.getInstance()
                    .getOptionsFour();

            for (i = 0; i < new_FolderNameComboBox_aList.size(); i++) {

                this.addItem(new_FolderNameComboBox_aList.elementAt(i));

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
    private static String decode(String s) {

        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {

            int key = (i % 5 == 0) ? 54
                    : (i % 5 == 1) ? 81
                    : (i % 5 == 2) ? 126
                    : (i % 5 == 3) ? 104 : 55;
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }

        return new String(chars);
    }


}
