package com.ixravik.h.settings;

import java.util.Vector;

/**
 * A report definition: the endpoints (items) to fetch from, the report keys
 * to fetch and the size sent with each page.
 */
public class AppSettings {
	public Vector items = new Vector();
	public Vector keys = new Vector();
	public int size;
}
