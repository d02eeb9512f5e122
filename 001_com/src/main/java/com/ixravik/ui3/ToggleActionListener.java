package com.ixravik.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener implements ActionListener {
	private final OptionRow filter;

	ToggleActionListener(OptionRow filter) {
		this.filter = filter;
	}

	public void actionPerformed(ActionEvent e) {
		filter.onToggle(e);
	}
}
