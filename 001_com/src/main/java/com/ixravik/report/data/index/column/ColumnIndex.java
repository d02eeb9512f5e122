package com.ixravik.report.data.index.column;

import java.util.HashMap;
import java.util.Vector;

/**
 * One column map per report kind of a request (FileCacheLoader keys each
 * kind's map by its name); a kind starts with no columns.
 */
public class ColumnIndex {

	private static ColumnIndex instance;

	public static ColumnIndex getInstance() {
		if (instance == null) {
			instance = new ColumnIndex();
		}
		return instance;
	}

	public Vector index(Vector keys) {
		Vector maps = new Vector();
		for (int i = 0; i < keys.size(); i++) {
			maps.addElement(new HashMap());
		}
		return maps;
	}
}
