package com.ixravik.cache;

import java.util.Hashtable;

/**
 * What is kept per host for the fetchers (h.fetch): the command to run there
 * and its path. Minimal (only what d.b.sync's fetchers call); the host-commands
 * issue owns the class.
 */
public class TextCache {

	public static Hashtable commands = new Hashtable();
	public static Hashtable paths = new Hashtable();

	public String lookup(String host) {
		return (String) commands.get(host);
	}

	public String lookupPath(String host) {
		return (String) paths.get(host);
	}
}
