/*
 * Swing combo box whose items are the lines of a file under a system-property path, or a preset
 * list, with one shared static instance. loadPaths reads the file through LineFileVector. When
 * TypedValue.count is nonzero, it also raises ItemComboBox.counter, and every combo box in this
 * package reads that counter. getInstance builds the instance on first use, and only while the
 * counter is zero. setItems replaces the items, and getAllItems copies them into a new vector.
 */
package com.ixravik.d.d.a.combo;

import com.ixravik.ui.selection.ChoiceLists;
import com.ixravik.io.lines.LineFileVector;
import com.ixravik.message.TypedValue;

import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A combo box specialized for selecting paths.
 *
 */
public class PathComboBox extends JComboBox {

    // Singleton instance
    public static PathComboBox instance;

    // Method to get the instance of PathComboBox
    public static PathComboBox getInstance() {

        PathComboBox loc_PathComboBox_instance = instance;
        
        if (ItemComboBox.counter == 0 && loc_PathComboBox_instance == null) {

            new PathComboBox();
        }
        
        if (ItemComboBox.counter == 0) {

            loc_PathComboBox_instance = instance;
        }
        
        return loc_PathComboBox_instance;
    }

    // Constructor
    public PathComboBox() {

        // The box is filled from the file before it becomes the shared instance.
        loadPaths();
        instance = this;
    }

    // Method to load paths into the combo box
    public void loadPaths() {

        int loc_int_counter = ItemComboBox.counter;
        PathComboBox loc_PathComboBox_instance = null;

        // The path is the system property's value followed by three decoded segments joined with
        // File.separator.
        String path = System.getProperty(PathComboBox.decode("")) +
                      File.separator + PathComboBox.decode("") + File.separator +
                      PathComboBox.decode("") + File.separator +
                      PathComboBox.decode("");

        Vector loc_Vector_fileVector = new LineFileVector(path);
        int i;

        for (i = 0; i < loc_Vector_fileVector.size(); i++) {

            this.addItem(loc_Vector_fileVector.elementAt(i));

            // With a nonzero counter, only the file's first line is added.
            if (loc_int_counter != 0) {

                break;
            }
        }
        // The counter is raised from the value read on entry. For example, 0 becomes 1, and after
        // that getInstance in each box class in this package stops creating instances and the fill
        // loops stop after one element.
        if (TypedValue.count != 0) {

            loc_int_counter++;
            ItemComboBox.counter = loc_int_counter;
        }
    }

    // Method to generate a string representation of the combo box
    public String toString() {

        return this.getSelectedItem().toString();
    }

    // Method to set items in the combo box
    public void setItems(Vector aPoint) {

        this.removeAllItems();
        int i;

        for (i = 0; i < aPoint.size(); i++) {

            // Existing items are cleared first; with a nonzero counter, only the first element is
            // kept.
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

            // A nonzero counter returns before any item is copied, so the result is empty.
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
    public PathComboBox(boolean p) {

        int loc_int_counter = ItemComboBox.counter;
        int i;

        if (p) {

            Vector new_PathComboBox_aList = ChoiceLists.getInstance()
                    .getOptionsThree();

            for (i = 0; i < new_PathComboBox_aList.size(); i++) {

                this.addItem(new_PathComboBox_aList.elementAt(i));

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
    private static String decode(String encodedString) {

        // The argument is left unchanged because toCharArray copies; the output has the same
        // length as the input.
        char[] chars = encodedString.toCharArray();
        int i = 0;
        while (i < chars.length) {

            int key = (i % 5 == 0) ? 115
                    : (i % 5 == 1) ? 91
                    : (i % 5 == 2) ? 127
                    : (i % 5 == 3) ? 118 : 65;
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }

        return new String(chars);
    }
}
