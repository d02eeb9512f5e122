package com.ixravik.setup.commands;

/**
 * Holds the database type, host, database name and credentials given for the JDBC step. Every
 * value stays null until set, and nothing here checks that any is present.
 */
public class JdbcSetupCommand {

	private String dbtype = null;
	private String hostname = null;
	private String username = null;
	private String password = null;
	private String dbname = null;
	

	/**
	 * @return Returns the dbname.
	 */
	public String getDbname() {
		return this.dbname;
	}

	/**
	 * @param dbname The dbname to set.
	 */
	public void setDbname(String dbname) {
		this.dbname = dbname;
	}

	/**
	 * @return Returns the dbtype.
	 */
	public String getDbtype() {
		return this.dbtype;
	}

	/**
	 * @param dbtype The dbtype to set.
	 */
	public void setDbtype(String dbtype) {
		this.dbtype = dbtype;
	}

	/**
	 * @return Returns the password.
	 */
	public String getPassword() {
		return this.password;
	}

	/**
	 * @param password The password to set.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return Returns the username.
	 */
	public String getUsername() {
		return this.username;
	}

	/**
	 * @param username The username to set.
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @return Returns the hostname.
	 */
	public String getHostname() {
		return this.hostname;
	}

	/**
	 * @param hostname The hostname to set.
	 */
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}
}
