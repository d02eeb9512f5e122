package com.ixravik.service;

import java.util.Vector;

/**
 * The names the item trees show and a request may name: the saved address
 * lists of com.ixravik.ui.MainFrame, as the device dialogs list them
 * (dialogs.FileListing.listFileNames). Until FileListing builds, the list
 * itself.
 */
public class Hub {

	public static Vector items = new Vector();

	public static Vector getItems() {
		return items;
	}

	public static boolean isValid(String name) {
		return getItems().contains(name);
	}
}
