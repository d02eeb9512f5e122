package com.ixravik.app.data.fetch.lookup;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Looks up the server behind an endpoint name: its address, or the name
 * itself when it does not resolve.
 */
public class ServerLookup {
	private static ServerLookup instance = new ServerLookup();

	public static ServerLookup getInstance() {
		return instance;
	}

	public String lookup(String endpoint) {
		try {
			return InetAddress.getByName(endpoint).getHostAddress();
		} catch (UnknownHostException e) {
			return endpoint;
		}
	}
}
