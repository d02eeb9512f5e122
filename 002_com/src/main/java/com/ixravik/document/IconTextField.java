package com.ixravik.document;

import com.ixravik.widgets.LabeledField;

/**
 * An option read from an option definition: 001's option field under the names
 * options.OptionsPanel calls (its label is the field's text, its value the owner).
 */
public class IconTextField extends LabeledField {

	public String category;

	public void setLabel(String label) {
		setValue(label);
	}

	public void setValue(Object value) {
		setData(value);
	}
}
