package com.ixravik.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstButtonListener implements ActionListener {
	private final TripleButtonPanel panel;

	FirstButtonListener(TripleButtonPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
	}
}
