package com.ixravik.disk.text;

import com.ixravik.state.Registry;

/** The catalog report's labels: each key is its own text, as state.Registry gives it. */
public class Messages extends Registry {

	public String getString(String key) {
		return echo(key);
	}
}
