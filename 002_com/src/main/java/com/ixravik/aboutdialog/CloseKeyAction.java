package com.ixravik.aboutdialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Hides the About dialog when its close key (Escape) is pressed. */
class CloseKeyAction implements ActionListener {

	private final AboutDialog owner;

	CloseKeyAction(AboutDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event) {
		owner.setVisible(false);
	}
}
