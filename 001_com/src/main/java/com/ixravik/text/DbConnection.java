/*
 * Takes a connection from ConnectionFactory when constructed and exposes it through the public
 * connection field; if setup throws, the stack trace is printed and connection stays null.
 */
package com.ixravik.text;

import java.sql.Connection;
import java.sql.ResultSet;

import db.ConnectionFactory;

public class DbConnection {
	private ResultSet resultSet;
	public Connection connection;
	private Connection pooledConnection;

	public DbConnection(String args) {
		try {
			// Set up the factory before taking a connection
			ConnectionFactory.init();
			pooledConnection = ConnectionFactory.instance.getConnection();
			connection = pooledConnection;
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
