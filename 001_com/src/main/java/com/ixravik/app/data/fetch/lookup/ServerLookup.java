package com.ixravik.app.data.fetch.lookup;

import java.util.Hashtable;

/**
 * The kind of each known host (d.b.sync.SyncTask picks its fetcher by it).
 * Minimal (only what d.b.sync calls); the host-commands issue owns the class.
 */
public class ServerLookup {

	private static ServerLookup instance;
	public Hashtable kinds = new Hashtable();

	public static ServerLookup getInstance() {
		if (instance == null) {
			instance = new ServerLookup();
		}
		return instance;
	}

	public String lookup(String host) {
		return (String) kinds.get(host);
	}
}
