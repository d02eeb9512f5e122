package com.ixravik.report.table;

/** The labels of the searches' cells (Labels under the searches' names). */
public class CellFactory extends Labels {

	public static String create(String key) {
		return get(key);
	}
}
