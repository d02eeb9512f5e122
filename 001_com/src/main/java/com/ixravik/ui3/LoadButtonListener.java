package com.ixravik.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoadButtonListener implements ActionListener {

	SettingsPanel panel;

	LoadButtonListener(SettingsPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.loadSettings( e);
	}
}
