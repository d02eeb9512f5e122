package db;

import com.rp.database.BrokerHandle;
import com.rp.database.ConnectionManager;
import com.rp.database.DatabaseManager;
import com.rp.database.PooledConnection;

import java.sql.SQLException;

/**
 * Source of connections for holder object.
 */
public class ConnectionSource extends DatabaseManager {

	/**
	 * Constructor. Sets the broker name based on the configured key, then
	 * gets the connection manager
	 * 
	 * @throws SQLException
	 */
	public ConnectionSource() throws SQLException {

		super();
		final boolean flag = connecting;
		boolean matches = ConfigStrings.key.equals(decode(""));
		if (!flag) {
			if (matches) {
				brokerName = decode("");
				if (!flag) {
					connect();
					return;
				}
			}
			matches = ConfigStrings.key.equals(decode(""));
		}
		if (!flag) {
			if (matches) {
				brokerName = decode("");
				if (!flag) {
					connect();
					return;
				}
			}
			matches = ConfigStrings.key.equals(decode(""));
		}

		String name;
		if (!flag) {
			if (matches) {
				brokerName = decode("");
				if (!flag) {
					connect();
					return;
				}
			}
			name = ConfigStrings.key;
			if (flag) {
				brokerName = name;
				connect();
				return;
			}
			matches = name.equals(decode(""));
		}

		if (matches) {
			name = decode("");
			brokerName = name;
		}
		connect();
	}

	/**
	 * Gets connection from pool. Throws trapped error to caller if unsuccessful
	 * 
	 * @return Connection
	 * @throws SQLException
	 */
	public PooledConnection getConnection() throws SQLException {
		ConnectionManager manager = connectionManager;
		if (!connecting) {
			if (manager == null) { // Protect from null pointer exception
				connect();
			}
			manager = connectionManager;
		}

		return manager.getConnection();
	}

	/**
	 * Gets connection manager from the broker for the current broker name
	 * 
	 * @throws SQLException
	 */
	protected void connect() throws SQLException {
		connectionManager = BrokerHandle.getConnectionManagerBroker()
				.getConnectionManager(
						decode(""),
						brokerName);
	}

	/**
	 * Reverses the XOR encoding of embedded text
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;
		int index = 0;
		int checkEnd;
		if (length <= 1) {
			checkEnd = 1;
		} else {
			checkEnd = 1;
		}
		while (true) {
			if (checkEnd != 0) {
				if (index >= length) {
					return new String(chars);
				}
				checkEnd = 0;
				continue;
			}
			char[] target = chars;
			int position = index;
			while (true) {
				char c = target[position];
				int mask;
				switch (index % 5) {
				case 0:
					mask = 94;
					break;
				case 1:
					mask = 127;
					break;
				case 2:
					mask = 110;
					break;
				case 3:
					mask = 64;
					break;
				default:
					mask = 42;
					break;
				}
				target[position] = (char) (c ^ mask);
				index++;
				if (length != 0) {
					checkEnd = 1;
					break;
				}
				target = chars;
				position = length;
			}
		}
	}

	public static final String EMPTY = "";
	public static String brokerName = decode("");
	protected ConnectionManager connectionManager = null;
	public static boolean connecting; // When set, broker selection and reconnection are skipped
}
