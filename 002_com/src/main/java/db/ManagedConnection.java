package db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import app.ui3.NoticeDialog;

/**
 * Wrapper for connection source
 */
public class ManagedConnection extends ConnectionSource {

	/**
	 * Constructor - Gets the underlying database connection; shows a notice
	 * if that fails
	 * 
	 * @throws SQLException
	 */
	public ManagedConnection() throws SQLException {

		try {
			connection = getConnection(); // Via ancestor
		} catch (SQLException ex) {
			ex.printStackTrace();
			connection = null;
			NoticeDialog noti = new NoticeDialog();

			// Set as visible
			noti.setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			connection = null;

			// Create the dialog
			NoticeDialog noti = new NoticeDialog();

			// Set as visible
			noti.setVisible(true);
		}
	}

	/**
	 * Gives direct access to the connection
	 * 
	 * @return JDBC connection from the broker
	 */
	public Connection getJdbcConnection() {
		Connection con = null;
		try {
			con = connection;
		} catch (Exception e) {
			con = null;
		}
		return con;
	}

	/**
	 * Closes the connection, ignoring errors
	 */
	public void closeConnection() {
		final Connection con = connection;
		try {
			con.close();
		} catch (SQLException ex) {
			// Errors on close are ignored
		}
	}

	// Data members
	private String user;
	private String password;
	private Connection connection;
	private ResultSet resultSet;
	private String statusText = "";
}
