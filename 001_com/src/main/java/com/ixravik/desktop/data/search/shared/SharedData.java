package com.ixravik.desktop.data.search.shared;

import java.util.Vector;

import com.ixravik.tool.core.query.scan.DirectoryScanner;

/**
 * The item names shared by the list panels: ui.panel.ComboPanel offers them on
 * its left side, as listeners.ListEditorPanel offers the DirectoryScanner's.
 */
public class SharedData {

	private static SharedData instance;

	public Vector items = DirectoryScanner.getInstance().baseNames;

	public static SharedData getInstance() {
		if (instance == null)
			instance = new SharedData();
		return instance;
	}
}
