package com.ixravik.options;

import javax.swing.JCheckBox;

/**
 * The check box of an option row; it knows its row.
 */
public class OptionCheckBox extends JCheckBox {

	public OptionRow row = null;

	public OptionCheckBox(String text) {
		super(text);
	}
}
