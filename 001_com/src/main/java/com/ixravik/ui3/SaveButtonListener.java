package com.ixravik.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {

	SettingsPanel panel;

	SaveButtonListener(SettingsPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.saveSettings( e);
	}
}
