/*
 * Central point that hands out preset option lists and passes item vectors on to the shared combo
 * boxes and panels. Each getOptions method builds a new three-element vector of decoded strings on
 * every call. The fill methods pass a vector to the matching component's shared instance, which
 * replaces its items. getOptionsFour and getOptionsFive link this class's static counter with
 * TypedValue.count, each raising one when the other is nonzero. getInstance creates the shared
 * object on first use while counter is zero.
 */
package com.ixravik.ui.selection;

import com.ixravik.d.d.a.combo.DirectoryComboBox;
import com.ixravik.d.d.a.combo.FileListComboBox;
import com.ixravik.d.d.a.combo.FolderComboBox;
import com.ixravik.d.d.a.combo.FolderNameComboBox;
import com.ixravik.d.d.a.combo.PathComboBox;
import com.ixravik.desktop.ui.selection.panel.DirectoryPanel;
import com.ixravik.desktop.ui.selection.panel.EntryPanel;
import com.ixravik.message.TypedValue;

import java.util.Vector;

/**
 * Provides choices for populating the lists.
 *
 */
public class ChoiceLists {

    public static ChoiceLists instance;

    /**
     * As a static int, this starts at zero, so getInstance creates the object on first use.
     */
    public static int counter;

    // Constructor registers this object as the shared instance
    public ChoiceLists() {

        instance = this;
    }

    // Method to get the singleton instance
    public static ChoiceLists getInstance() {

        ChoiceLists localInstance = instance;
        if (counter == 0 && localInstance == null) {

            new ChoiceLists();
        }
        if (counter == 0) {

            localInstance = instance;
        }
        return localInstance;
    }

    // Methods to get specific options for lists
    public Vector getOptionsOne() {

        Vector options = new Vector();
        options.addElement(ChoiceLists.decode(""));
        options.addElement(ChoiceLists.decode(""));
        options.addElement(ChoiceLists.decode(""));
        return options;
    }

    public void fillFileCombo(Vector aPoint) {

        // If no box exists yet, getInstance builds one, and that box reads its file before
        // setItems replaces those lines with aPoint.
        FileListComboBox.getInstance().setItems(aPoint);
    }

    public Vector getOptionsTwo() {

        Vector options = new Vector();
        options.addElement(ChoiceLists.decode(""));
        options.addElement(ChoiceLists.decode(""));
        options.addElement(ChoiceLists.decode(""));
        return options;
    }

    public void fillFolderCombo(Vector aPoint) {

        FolderComboBox.getInstance().setItems(aPoint);
    }

    public Vector getOptionsThree() {

        Vector options = new Vector();
        options.addElement(ChoiceLists.decode(""));
        options.addElement(ChoiceLists.decode(""));
        options.addElement(ChoiceLists.decode(""));
        return options;
    }

    public void fillItemCombo(Vector aPoint) {

        // Method names and targets differ: this one fills PathComboBox, fillPathCombo fills
        // FolderNameComboBox, and fillNameCombo fills DirectoryComboBox.
        PathComboBox.getInstance().setItems(aPoint);
    }

    public Vector getOptionsFour() {

        int loc_int_counter = counter;
        Vector options = new Vector();
        options.addElement(ChoiceLists.decode(""));
        options.addElement(ChoiceLists.decode(""));
        options.addElement(ChoiceLists.decode(""));

        // For example, with counter 0 and TypedValue.count 2, counter becomes 1, and getInstance
        // then stops creating the shared object.
        if (TypedValue.count != 0) {

            loc_int_counter++;
            counter = loc_int_counter;
        }
        return options;
    }

    public void fillPathCombo(Vector aPoint) {

        FolderNameComboBox.getInstance().setItems(aPoint);
    }

    public Vector getOptionsFive() {

        int loc_int_counter = counter;
        Vector options = new Vector();
        options.addElement(ChoiceLists.decode(""));
        options.addElement(ChoiceLists.decode(""));
        options.addElement(ChoiceLists.decode(""));

        // The reverse link: a nonzero counter here raises TypedValue.count by one, which in turn
        // lets getOptionsFour raise counter again.
        if (loc_int_counter != 0) {

            int loc_int_TypedValue_count = TypedValue.count;
            loc_int_TypedValue_count++;
            TypedValue.count = loc_int_TypedValue_count;
        }
        return options;
    }

    public void fillNameCombo(Vector aPoint) {

        DirectoryComboBox.getInstance().setItems(aPoint);
    }

    public void fillDirectoryCombo(Vector aPoint) {

        DirectoryPanel.getInstance().setDirectoryItems(aPoint);
    }

    // Selects the entry whose one-based number is given as text
    public void selectEntry(String aPoint) {

        System.out.println(aPoint);
        // aPoint is one-based text, so "3" selects row index 2. Text that is not an integer makes
        // Integer.parseInt throw NumberFormatException.
        EntryPanel.getInstance().view.table.selectRow(Integer.parseInt(aPoint) - 1);
    }

    public void fillSecondaryCombo(Vector aPoint) {

        DirectoryPanel.getInstance().setSecondaryItems(aPoint);
    }

    // Utility method for decoding strings; each character is XOR-ed with a rotating five-value key.
    private static String decode(String encodedString) {

        // toCharArray copies, so the argument stays unchanged and the result has the same length
        // as the input.
        char[] chars = encodedString.toCharArray();
        int i = 0;
        while (i < chars.length) {

            int key = (i % 5 == 0) ? 38
                    : (i % 5 == 1) ? 7
                    : (i % 5 == 2) ? 60
                    : (i % 5 == 3) ? 107 : 114;
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }

        return new String(chars);
    }
}
