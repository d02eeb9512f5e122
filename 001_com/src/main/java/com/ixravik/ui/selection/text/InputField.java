package com.ixravik.ui.selection.text;

import javax.swing.JTextField;

/**
 * A customized text field for user input.
 *
 */
public class InputField extends JTextField {

    public static InputField instance;

    // Getter method to retrieve the singleton instance
    public static InputField getInstance() {

        return instance;
    }

    // Constructor
    public InputField() {

        instance = this;
    }

    // Method to return a string representation of the text in the component
    public String toString(){
        String loc_String_myKey= this.getText();

	if (!TimestampField.enabled) {

            if (loc_String_myKey != null) {

                return this.getText();
            }

            loc_String_myKey = "";
	}

        return loc_String_myKey;
    }
}
