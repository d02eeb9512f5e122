package com.ixravik.menu;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the main window ends the program. */
class WindowCloseHandler extends WindowAdapter {

	private final MainFrame owner;

	WindowCloseHandler(MainFrame owner) {
		this.owner = owner;
	}

	public void windowClosing(WindowEvent event) {
		System.exit(0);
	}
}
