package com.ixravik.report.table;

import com.ixravik.state.Registry;

/** The report rows' labels: each key is its own text, as state.Registry gives it. */
public class Labels {

	public static String get(String key) {
		return Registry.getInstance().echo(key);
	}

	public static String format(String key) {
		return get(key);
	}
}
