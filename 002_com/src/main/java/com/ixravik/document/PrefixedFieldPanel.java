package com.ixravik.document;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The value field of an option row.
 */
public class PrefixedFieldPanel extends JPanel {

	JTextField field = new JTextField();

	public PrefixedFieldPanel() {
		super(new BorderLayout());
		add(field, BorderLayout.CENTER);
	}

	public void setFieldEditable(boolean editable) {
		field.setEditable(editable);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		field.setEnabled(enabled);
	}

	public String getValue() {
		return field.getText();
	}

	public void setValue(String value) {
		field.setText(value);
	}
}
