package com.ixravik.ui.panel2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The table panel's Export button, as ButtonActionListener is the report panel's. */
class ButtonListener implements ActionListener {
	TablePanel panel;

	public ButtonListener(TablePanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.saveRows();
	}
}
