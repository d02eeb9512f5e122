package com.ixravik.bi.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Simple inner listener class
 */
class CheckBoxListener implements ActionListener {

    SettingsDialog dialog;
    String label;
	/**
	 * Create a command listener and save calling parent
	 * 
	 * @param parent the dialog that was clicked on.
	 */
	public CheckBoxListener(final SettingsDialog parent, SettingsDialog dialog, String label) {
		this.parent = parent;
        this.dialog = dialog;
        this.label = label;
	}

	/**
	 * Enables the dialog's controls when the box is checked, disables them otherwise.
	 */
	public void actionPerformed(final ActionEvent event) {
		JCheckBox snapBox = (JCheckBox) event.getSource();
		boolean checked = snapBox.isSelected();
		if (SettingsDialog.state == 0) {
			if (checked) {
				SettingsDialog.enableDialogControls(dialog);
			} else {
				SettingsDialog.disableDialogControls(dialog);
			}
			return;
		}
		SettingsDialog.disableDialogControls(dialog);
	}

	
	/**
	 * Calling parent
	 */
	private final SettingsDialog parent;

	
}
