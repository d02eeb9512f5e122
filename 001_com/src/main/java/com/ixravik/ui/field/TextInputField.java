/*
 * Text field that stores itself as the static instance on construction. getInstance returns null
 * until one exists, and toString yields the text, or an empty string if getText gives null.
 */
package com.ixravik.ui.field;

import javax.swing.JTextField;

public class TextInputField extends JTextField {

	public static TextInputField instance;

	public static TextInputField getInstance() {
		return instance;
	}

	public TextInputField() {
		super();
		instance = this;
	}
	
	public String toString() {
		String s = this.getText();
		return (s != null ? getText() : "");
	}
	
}
