package com.ixravik.report3;

/** The labels of 002's report rows (report.table.Labels under their names). */
public class Labels extends com.ixravik.report.table.Labels {

	public static String label(String key) {
		return get(key);
	}

	public static String text(String key) {
		return get(key);
	}
}
