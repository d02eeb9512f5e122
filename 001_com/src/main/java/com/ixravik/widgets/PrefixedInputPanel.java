package com.ixravik.widgets;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

/** The value field of an option row (ui3.OptionRow): one text field. */
public class PrefixedInputPanel extends JPanel {

	JTextField field = new JTextField();

	public PrefixedInputPanel() {
		super(new BorderLayout());
		add(field, BorderLayout.CENTER);
	}

	public void setInputEditable(boolean editable) {
		field.setEditable(editable);
	}

	public String getCombinedText() {
		return field.getText();
	}

	public void setPrefixedText(String text) {
		field.setText(text);
	}
}
