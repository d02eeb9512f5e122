package com.ixravik.desktop.data.search.shared;

import java.util.Vector;

/** The item names shared by the list panels: ui.panel.ComboPanel offers them on its left side. */
public class SharedData {

	private static SharedData instance;

	public Vector items = new Vector();

	public static SharedData getInstance() {
		if (instance == null)
			instance = new SharedData();
		return instance;
	}
}
