/*
 * Relays each button action event to the HistoryPanel it was built with, by calling onSelect.
 */
package com.ixravik.t.a.h;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener {
	HistoryPanel		panel;

	ForwardingActionListener(HistoryPanel p)
	{
		panel=p;
	}
	public void actionPerformed(ActionEvent aE)
	{
		panel.onSelect(aE);
	}
}
