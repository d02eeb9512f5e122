package com.ixravik.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener {

	private final SettingsIoPanel owner;

	SaveListener(SettingsIoPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.saveSettings(e);
	}
}
