package db;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Holds the connection provider that the helpers take their connections from
 * (the counterpart of 002's DatabaseHolder and ManagedConnection). Each call of
 * getConnection borrows a connection from the provider's pool; a failure is
 * printed and gives null.
 */
public class ConnectionFactory {

	public static ConnectionFactory instance, provider, manager;

	private ConnectionProvider source;

	public static void init() {
		if (instance == null) {
			instance = provider = manager = new ConnectionFactory();
		}
	}

	public static void initialize() {
		init();
	}

	public static void getDefault() {
		init();
	}

	public Connection getConnection() {
		try {
			if (source == null) {
				source = new ConnectionProvider();
			}
			return source.getConnection();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
