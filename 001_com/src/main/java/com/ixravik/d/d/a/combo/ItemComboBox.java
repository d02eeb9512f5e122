package com.ixravik.d.d.a.combo;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * A custom combo box tailored for item selection.
 *
 */
public class ItemComboBox extends JComboBox {

    // The instance of ItemComboBox (Singleton pattern)
    private static ItemComboBox instance;

    // The default model for the combo box
    public DefaultComboBoxModel model = new DefaultComboBoxModel();
    public static int counter = 0;

    // Get the instance of ItemComboBox
    public static ItemComboBox getInstance() {

        return instance;
    }

    // Constructor
    public ItemComboBox() {

        instance = this;
    }

    // Get the selected item's value
    public Object getSelectedValue() {

        return this.getSelectedItem();
    }

    // Add an item to the combo box
    public void addItemValue(String aPoint) {

        this.model.addElement(aPoint);
        this.setModel(this.model);
    }

    // Does nothing
    public void reset() {

    }

    // Return the number of items in the combo box
    public int countItems() {

        return this.getItemCount();
    }

    // Retrieve all items from the combo box
    public Vector getAllItems() {

        int loc_int_counter = counter;
        Vector loc_Vector_items = new Vector();
        for (int i = 0; i < this.getItemCount(); i++) {

            if (loc_int_counter != 0) {

                return loc_Vector_items;
            }

            loc_Vector_items.addElement(this.getItemAt(i));
            if (loc_int_counter != 0) {

                break;
            }
        }
        return loc_Vector_items;
    }

    // Clear all items from the combo box
    public void clearItems() {

        this.removeAllItems();
    }

    // Add unique items to the combo box
    public void addUniqueItems(Vector aPoint) {


        int loc_int_counter = counter;
        for (int i = 0; i < aPoint.size(); i++) {

            if (loc_int_counter == 0) {

                if (!this.containsItem(aPoint.elementAt(i).toString())) {

                    this.addItem(aPoint.elementAt(i));
                }

            } else {

                this.addItem(aPoint.elementAt(i).toString());
            }

            if (loc_int_counter != 0) {

                break;
            }
        }

    }

    // Check if the combo box contains a specific item
    private boolean containsItem(String aPoint) {

        int loc_int_counter = counter;
        boolean loc_boolean_exist = false;

        for (int i = 0; i < this.getItemCount(); i++) {

            String loc_String_item = this.getItemAt(i).toString();
            if (loc_int_counter == 0) {

                boolean loc_boolean_equals = loc_String_item.equals(aPoint);

                if (loc_int_counter != 0) {

                    return loc_boolean_equals;
                }

                if (loc_boolean_equals) {

                    loc_boolean_exist = true;
                }
            }

            if (loc_int_counter != 0) {

                break;
            }
        }
        return loc_boolean_exist;
    }

    // Get a string representation of the selected item
    public String toString() {

        return this.getSelectedItem().toString();
    }
}
