package com.ixravik.bi.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Simple action listener class that forwards a button press with the command label.
 */
class CommandListener implements ActionListener {

	SettingsDialog dialog;
	String label;
	/**
	 * Create a command listener and save calling parent
	 * 
	 * @param dialog the dialog that was clicked on.
	 * @param label the dialog's command label.
	 */
	public CommandListener(SettingsDialog dialog, String label) {
		this.dialog = dialog;
		this.label = label;
	}

	/**
	 * The dialog gets and handels this command immediateley
	 */
	public void actionPerformed(ActionEvent event) {
		dialog.handleCommand(event, label);
	}
}
