package com.ixravik.t.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/** The options panel's check box turns the main split panel's orientation. */
class ModeListener implements ActionListener {
	private final OptionsPanel panel;

	ModeListener(OptionsPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		JCheckBox checkBox = (JCheckBox) e.getSource();
		MainSplitPanel.getInstance().setSplitOrientation(checkBox.isSelected());
	}
}
