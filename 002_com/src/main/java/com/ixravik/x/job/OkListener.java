package com.ixravik.x.job;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {

	private final SettingsDialog dialog;

	OkListener(SettingsDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.onOk(e);
	}
}
