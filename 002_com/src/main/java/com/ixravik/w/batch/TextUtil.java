package com.ixravik.w.batch;

import com.ixravik.state.Registry;

/** The report commands' texts: each key is its own text, as state.Registry gives it. */
public class TextUtil {

	public static String translate(String key) {
		return Registry.getInstance().echo(key);
	}
}
