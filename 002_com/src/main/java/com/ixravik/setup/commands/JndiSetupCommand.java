package com.ixravik.setup.commands;

/**
 * Holds the input of the JNDI config step.
 *
 */

public class JndiSetupCommand {

	/**
	 * Both values stay null until their setters are called. Nothing here checks that they are
	 * present or well formed.
	 */
	private String dbType = null;
	private String jndiURL = null;
	
	/**
	 * @return Returns the dbType.
	 */
	public String getDbType() {
		return this.dbType;
	}
	/**
	 * @return Returns the jndiURL.
	 */
	public String getJndiURL() {
		return this.jndiURL;
	}
	/**
	 * @param dbType The dbType to set.
	 */
	public void setDbType(String dbType) {
		this.dbType = dbType;
	}
	/**
	 * @param jndiURL The jndiURL to set.
	 */
	public void setJndiURL(String jndiURL) {
		this.jndiURL = jndiURL;
	}
}
