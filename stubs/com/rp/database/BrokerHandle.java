/*
 * Stand-in for com.rp.database.BrokerHandle, part of an outside connection-pool
 * library that no registry serves (see README): the broker that keeps one
 * ConnectionManager (pool) per name and JDBC URL.
 */
package com.rp.database;

import java.util.HashMap;
import java.util.Map;

public class BrokerHandle {

	private static final BrokerHandle broker = new BrokerHandle();

	private final Map<String, ConnectionManager> managers = new HashMap<String, ConnectionManager>();

	public static BrokerHandle getConnectionManagerBroker() {
		return broker;
	}

	public synchronized ConnectionManager getConnectionManager(String name, String url) {
		String key = name + '\n' + url;
		ConnectionManager manager = managers.get(key);
		if (manager == null) {
			manager = new ConnectionManager(url);
			managers.put(key, manager);
		}
		return manager;
	}
}
