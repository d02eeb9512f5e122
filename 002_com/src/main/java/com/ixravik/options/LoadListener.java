package com.ixravik.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoadListener implements ActionListener {

	private final SettingsIoPanel owner;

	LoadListener(SettingsIoPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.loadSettings(e);
	}
}
