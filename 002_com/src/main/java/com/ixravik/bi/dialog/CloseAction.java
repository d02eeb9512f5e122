package com.ixravik.bi.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Simple action listener class. Throws dialog out.
 */
class CloseAction extends AbstractAction {

	/**
	 * Create the action from the dialog.
	 * 
	 * @param dialog custom prefs dialog.
	 */
	CloseAction(final SettingsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The user has closed the window way abriptly.
	 */
	public void actionPerformed(final ActionEvent event) {
		dialog.setVisible(false);
		dialog.dispose();
	}

	private final SettingsDialog dialog;
}
