/*
 * Stand-in for com.rp.database.ConnectionManager, part of an outside connection-pool
 * library that no registry serves (see README): a pool of JDBC connections to one
 * URL, opened through java.sql.DriverManager and reused once the borrower closes them.
 */
package com.rp.database;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ConnectionManager {

	private final String url;

	private final List<Connection> idle = new ArrayList<Connection>();

	ConnectionManager(String url) {
		this.url = url;
	}

	public PooledConnection getConnection() throws SQLException {
		Connection physical = null;
		synchronized (idle) {
			while (physical == null && !idle.isEmpty()) {
				physical = idle.remove(idle.size() - 1);
				if (physical.isClosed()) {
					physical = null;
				}
			}
		}
		if (physical == null) {
			physical = DriverManager.getConnection(url);
		}
		final Connection target = physical;
		final boolean[] closed = { false };
		return (PooledConnection) Proxy.newProxyInstance(PooledConnection.class.getClassLoader(),
				new Class<?>[] { PooledConnection.class }, (proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("isClosed")) {
						return closed[0] || target.isClosed();
					}
					if (name.equals("close")) {
						if (!closed[0]) {
							closed[0] = true;
							synchronized (idle) {
								idle.add(target);
							}
						}
						return null;
					}
					if (closed[0] && method.getDeclaringClass() != Object.class) {
						throw new SQLException("Connection is closed");
					}
					try {
						return method.invoke(target, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
	}
}
