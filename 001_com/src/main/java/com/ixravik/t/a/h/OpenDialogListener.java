/*
 * Opens a new 350 by 450 DialogFrame, owned by the given MainFrame, each time the Open menu item
 * fires.
 */
package com.ixravik.t.a.h;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenDialogListener implements ActionListener {
	private final MainFrame mainFrame;

	OpenDialogListener(MainFrame m)
	{
		mainFrame=m;
	}
	
	public void actionPerformed(ActionEvent aE) {
		DialogFrame dialog = new DialogFrame(mainFrame);
		dialog.setSize(350, 450);
		dialog.setVisible(true);
	}
}
