package com.ixravik.document;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * An option entry read from an option definition: its label, value and category.
 */
public class IconTextField extends JPanel {

	public String category;

	JLabel label = new JLabel();
	JTextField field = new JTextField();

	public IconTextField() {
		super(new BorderLayout());
		add(label, BorderLayout.WEST);
		add(field, BorderLayout.CENTER);
	}

	public void setLabel(String text) {
		label.setText(text);
	}

	public void setValue(Object value) {
		field.setText(value == null ? "" : value.toString());
	}
}
