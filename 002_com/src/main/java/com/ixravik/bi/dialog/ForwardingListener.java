package com.ixravik.bi.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Simple inner listener class.
 */
class ForwardingListener implements ActionListener {
    SettingsDialog dialog;
    String label;

	/**
	 * Create a listener and save the dialog it forwards to
	 * 
	 * @param dialog the dialog that receives the event.
	 * @param label the dialog's command label.
	 */
	public ForwardingListener(SettingsDialog dialog, String label) {
		this.dialog = dialog;
        this.label = label;
	}

	/**
	 * Passes the event on to the dialog
	 */
	public void actionPerformed(ActionEvent event) {
		dialog.onAction(event);
	}
}
