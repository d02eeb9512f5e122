package com.ixravik.service;

import java.util.Vector;

/**
 * The shared list of names that the settings trees show and the snapshot
 * builder checks its names against.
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
