/*
 * Passes the source checkbox's state to the shared MainSplitPanel, so a checked box selects a
 * vertical split; the source must be a JCheckBox, or the cast fails.
 */
package com.ixravik.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class ToggleActionListener implements ActionListener {

	private final OptionsPanel optionsPanel;

	ToggleActionListener(OptionsPanel optionsPanel) {
		this.optionsPanel = optionsPanel;
	}
	
	public void actionPerformed(ActionEvent e) {
		JCheckBox checkBox = (JCheckBox)e.getSource();
		MainSplitPanel.getInstance().setVertical(checkBox.isSelected());
	}

}
