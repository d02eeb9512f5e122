/*
 * Swing combo box whose items come either from the lines of a file or from a preset list, with one
 * shared static instance. The no-argument constructor fills the box through populate and then
 * publishes itself as instance. getInstance creates that instance on first use, but only while
 * ItemComboBox.counter is zero. That counter is static state shared with the other boxes in this
 * package: once it is nonzero, the fill and copy loops here stop after one element.
 */
package com.ixravik.d.d.a.combo;

import com.ixravik.ui.selection.ChoiceLists;
import com.ixravik.io.lines.LineFileVector;
import com.ixravik.message.TypedValue;

import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A customized JComboBox for managing a list of file items.
 *
 */
public class FileListComboBox extends JComboBox {

    // Singleton instance
    public static FileListComboBox instance;

    // Constructor
    public FileListComboBox() {

        // populate runs before instance is assigned, so a box handed out by getInstance is already
        // filled.
        populate();
        instance = this;
    }

    // Getter method to retrieve the singleton instance
    public static FileListComboBox getInstance() {

        FileListComboBox loc_FileListComboBox_instance;
        loc_FileListComboBox_instance = instance;
        if (ItemComboBox.counter == 0 && loc_FileListComboBox_instance == null) {

            new FileListComboBox();
        }
        if (ItemComboBox.counter == 0) {

            loc_FileListComboBox_instance = instance;
        }
        return loc_FileListComboBox_instance;
    }

    // Method to populate the combo box with the lines of a file
    public void populate() {

        int loc_int_counter = ItemComboBox.counter;
        FileListComboBox loc_FileListComboBox_instance = null;

        // The path is the system property's value followed by three decoded segments, each joined
        // with File.separator.
        String loc_String_file = System.getProperty(FileListComboBox.decode("")) +
                                 File.separator + FileListComboBox.decode("") + File.separator +
                                 FileListComboBox.decode("") + File.separator +
                                 FileListComboBox.decode("");

        // Each element of the vector becomes one item, in the order the vector holds them.
        Vector loc_Vector_fileVector = new LineFileVector(loc_String_file);
        int i;

        for (i = 0; i < loc_Vector_fileVector.size(); i++) {

            this.addItem(loc_Vector_fileVector.elementAt(i));

            // With a nonzero counter, only the first line is added and TypedValue.count goes up by
            // one.
            if (loc_int_counter != 0) {

                int loc_int_TypedValue_count = TypedValue.count;
                loc_int_TypedValue_count++;
                TypedValue.count = loc_int_TypedValue_count;
                break;
            }
        }
    }

    // Method to generate a string representation of the combo box
    public String toString() {

        Object selectedItem = this.getSelectedItem();

        // With counter zero, an empty selection yields an empty string instead of calling toString
        // on null.
        if (ItemComboBox.counter == 0) {

            if (selectedItem == null) {

                return "";
            }

            selectedItem = this.getSelectedItem();
        }

        return selectedItem.toString();
    }

    // Method to set the items in the combo box
    public void setItems(Vector aPoint) {

        // Existing items are replaced, not appended to. An empty vector leaves the box empty, and
        // a nonzero counter keeps only the first element.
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
    public Vector getItems() {

        int loc_int_counter = ItemComboBox.counter;
        Vector loc_Vector_items = new Vector();
        int i = 0;

        while (i < getItemCount()) {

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
    public FileListComboBox(boolean aPoint) {

        // With a nonzero counter, this constructor adds nothing and leaves instance as it was.
        int loc_int_counter = ItemComboBox.counter;

        if (loc_int_counter == 0) {

            if (aPoint) {

                // getOptionsOne builds a new three-element vector on each call, so the box gets
                // three items.
                Vector loc_Vector_locations = ChoiceLists.getInstance()
                        .getOptionsOne();

                for (int i = 0; i < loc_Vector_locations.size(); i++) {

                    this.addItem(loc_Vector_locations.elementAt(i));

                    if (loc_int_counter != 0) {

                        return;
                    }

                    if (loc_int_counter != 0) {

                        break;
                    }
                }
            }

            // instance is assigned whether aPoint is true or false, so an empty box can become the
            // shared instance.
            instance = this;
        }
    }

    // Utility method for decoding strings; each character is XOR-ed with a rotating five-value key.
    private static String decode(String encodedString) {

        // toCharArray yields a new array, so the argument is left unchanged and the result has the
        // same length as the input.
        char[] chars = encodedString.toCharArray();
        int i = 0;
        while (i < chars.length) {

            int key = (i % 5 == 0) ? 106
                    : (i % 5 == 1) ? 27
                    : (i % 5 == 2) ? 2
                    : (i % 5 == 3) ? 26 : 76;
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }

        return new String(chars);
    }
}
