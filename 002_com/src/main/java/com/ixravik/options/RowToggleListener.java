package com.ixravik.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RowToggleListener implements ActionListener {

	private final OptionRow owner;

	RowToggleListener(OptionRow owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onToggle(e);
	}
}
