package com.ixravik.service;

import java.util.Vector;

/**
 * Shared list of the items the settings tree shows.
 */
public class Hub {

	public static Vector items = new Vector();

	public static Vector getItems() {
		return items;
	}
}
