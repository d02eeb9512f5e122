package com.ixravik.cache.entity;

import java.util.Vector;

/** The names a request is run for: each named once, empty names left out. */
public class EntityList {

	public Vector filterEntries(Vector names) {
		Vector kept = new Vector();
		for (int i = 0; i < names.size(); i++) {
			Object name = names.elementAt(i);
			if (name != null && name.toString().length() > 0 && !kept.contains(name)) {
				kept.addElement(name);
			}
		}
		return kept;
	}
}
