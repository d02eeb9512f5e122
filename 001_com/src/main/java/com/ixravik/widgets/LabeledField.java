package com.ixravik.widgets;

import javax.swing.JTextField;

/** One option read from the settings XML (ui3.SettingsPanel2): its value, owner and group. */
public class LabeledField extends JTextField {

	public String group;
	public Object data;

	public void setValue(String value) {
		setText(value);
	}

	public void setData(Object data) {
		this.data = data;
	}
}
