package com.ixravik.document;

import com.ixravik.widgets.PrefixedInputPanel;

/**
 * The value field of an option row: 001's option-row field under the names options.OptionRow calls.
 */
public class PrefixedFieldPanel extends PrefixedInputPanel {

	public void setFieldEditable(boolean editable) {
		setInputEditable(editable);
	}

	public String getValue() {
		return getCombinedText();
	}

	public void setValue(String value) {
		setPrefixedText(value);
	}
}
