package com.ixravik.desktop.core.selection.list;

import javax.swing.JPanel;

/** The selection view under the clock of menu.MainFrame (minimal: the panel itself). */
public class SelectionView extends JPanel {

	private static SelectionView instance;

	public static SelectionView getInstance() {
		if (instance == null) {
			instance = new SelectionView();
		}
		return instance;
	}
}
