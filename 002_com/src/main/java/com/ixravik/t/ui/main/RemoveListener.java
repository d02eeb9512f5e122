package com.ixravik.t.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Removes the selected item of the history panel's right list. */
class RemoveListener implements ActionListener {
	private final HistoryPanel panel;

	RemoveListener(HistoryPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		Object item = HistoryPanel.getRightModel(panel).getSelectedItem();
		HistoryPanel.getRightModel(panel).removeElement(item);
	}
}
