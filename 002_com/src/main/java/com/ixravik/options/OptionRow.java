/*
 * A Swing row that pairs a named checkbox with a value field laid out on a GridBagLayout. The
 * field starts read-only, and a RowToggleListener bound to this row is added to the checkbox so
 * that clicks can reach onToggle. The static guard is shared by all rows and decides whether
 * selecting a row may unlock its field.
 */
package com.ixravik.options;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import com.ixravik.document.PrefixedFieldPanel;

public class OptionRow extends JPanel {

    /**
     * Shared by every row. While it is nonzero, onToggle leaves the field alone when the box is
     * selected, yet deselecting still locks it.
     */
    public static int guard = 0;
	OptionCheckBox checkBox;
	PrefixedFieldPanel valueField = new PrefixedFieldPanel();
	GridBagLayout gridLayout = new GridBagLayout();

	public OptionRow(String name) {
		super();
		// The name becomes the checkbox label, which OptionsPanel trims and uses as the key for
		// this row.
		checkBox = new OptionCheckBox(name);
		// back-reference from the checkbox to its row
		checkBox.row = this;
		valueField.setFieldEditable(false);
		try {
			buildUi();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}


	/**
	 * The checkbox stays null and no layout is built here.
	 */
	public OptionRow() {
		super();
	}

	public void addListener(ActionListener listener) {
		if (checkBox == null  && guard==0) {
			return;
		}
		checkBox.addActionListener(listener);
	}

	public boolean isChecked() {
		return (checkBox.isSelected());
	}

	public String getValue() {
		return(valueField.getValue());
	}

	public void setValue(String value) {
		// Setting a value always unlocks the field, whatever the checkbox state.
		valueField.setFieldEditable(true);
		valueField.setValue(value);
	}

	public void setChecked(boolean checked) {
		checkBox.setSelected(checked);
	}

	private void buildUi()
		throws Exception {

		setLayout (gridLayout);
		checkBox.addActionListener(new RowToggleListener(this));

		// The field goes in column 2 with weightx 1.0 so that it takes any spare width, and ipadx
		// 99 widens its preferred size; column 1 is left empty.
		add(valueField, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(5, 0, 11, 6), 99, 0));
		add(checkBox,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(5, 4, 11, 0), 0, 0));
	}

	/**
	 * Three cases: selected with guard 0 unlocks and enables the field, selected with a nonzero
	 * guard changes nothing, and deselected locks and disables it.
	 */
	void onToggle(ActionEvent e) {
		if (checkBox.isSelected() && guard==0) {
			valueField.setFieldEditable(true);
			valueField.setEnabled(true);
		} else if (!checkBox.isSelected()) {
			valueField.setFieldEditable(false);
			valueField.setEnabled(false);
		}

	}
}
