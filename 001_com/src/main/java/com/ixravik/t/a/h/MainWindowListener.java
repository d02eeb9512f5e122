package com.ixravik.t.a.h;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainWindowListener extends WindowAdapter {
	private final MainFrame owner;

	MainWindowListener(MainFrame owner) {
		this.owner = owner;
	}

	public void windowClosing(WindowEvent event) {
		System.exit(0);
	}
}
