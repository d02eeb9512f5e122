package db;

import java.sql.SQLException;

/**
 * Singleton holder of the managed connection
 */
public class DatabaseHolder {

	/**
	 * Constructor
	 */
	private DatabaseHolder() {
		try {
			ManagedConnection connection = new ManagedConnection();
			database = connection;
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		instance = this;
	}

	/**
	 * Creates the instance on first use and returns it
	 * 
	 * @return DatabaseHolder Instance of holder component
	 */
	public static DatabaseHolder getInstance() {
		DatabaseHolder holder = instance;
		if (!ConnectionSource.connecting) {
			if (holder == null) {
				new DatabaseHolder();
			}
			holder = instance;
		}
		return holder;
	}

	// Singleton attributes
	static DatabaseHolder instance = null;

	// Managed connection created by the singleton
	public static ManagedConnection database;
}
