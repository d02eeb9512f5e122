package com.ixravik.cache;

import java.util.Hashtable;

/**
 * The stored credentials of each host: the user name (lookup) and the
 * password (lookupPath) that the commands run there with.
 */
public class TextCache {
	private static Hashtable users = new Hashtable();
	private static Hashtable passwords = new Hashtable();

	/** Keeps the credentials of a host for later lookups. */
	public void store(String host, String user, String password) {
		users.put(host, user);
		passwords.put(host, password);
	}

	public String lookup(String host) {
		return (String) users.get(host);
	}

	public String lookupPath(String host) {
		return (String) passwords.get(host);
	}
}
