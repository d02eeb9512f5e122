package com.ixravik.ui.text;

import com.ixravik.state.Registry;

/** The table panel's labels: each key is its own text, as state.Registry gives it. */
public class Messages extends Registry {

	public String lookup(String key) {
		return echo(key);
	}
}
