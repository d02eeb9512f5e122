package com.ixravik.service;

import java.util.Vector;

/**
 * The names the settings tree shows (minimal: the list itself; issue 12
 * writes the fuller class over the saved address lists).
 */
public class Hub {

	public static Vector items = new Vector();

	public static Vector getItems() {
		return items;
	}

	/** Whether the name is one of the hub's items (SnapshotBuilder). */
	public static boolean isValid(String name) {
		return items.contains(name);
	}
}
