package com.ixravik.setup.targetdbs;

import com.ixravik.setup.HibernateConfigurator;

/**
 * Holds connection and setup information for a specific type of database.
 * Concrete subclasses hold data specific to various targeted DBMS vendors.
 */
public abstract class TargetDBData {

	/*
	 * <p>Name of the JDBC driver class. Driver must be available on the
	 * classpath. </p>
	 */
	private String driverClass = null;

	/**
	 * <p>
	 * Short identifier of DB package.
	 * </p>
	 */
	private String shortName = null;

	/**
	 * <p>
	 * Long-name of target DB package.
	 * </p>
	 */
	private String longName = null;

	/**
	 * <p>
	 * Name of the dialect class for the target DB package.
	 * </p>
	 */
	private String dialectClass = null;

	/**
	 * <p>
	 * Identifier of the DB engine used in the JDBC URL.
	 * </p>
	 */
	private String URLIdentifier = null;

	/**
	 * <p>
	 * Address of a web site where the JDBC Driver Class may be found.
	 * </p>
	 */
	private String driverDownloadURL = null;

	/**
	 * <p>
	 * Any notes about the database setup.
	 * </p>
	 */
	private String notes = null;

	/**
	 * Any required properties for making connections to a specific DBMS vendor
	 * must be setup.
	 * 
	 */
	abstract public void setVendorConnectionProps(HibernateConfigurator config,
			String dbServer, String dbName) throws Exception;

	/**
	 * 
	 * @return Type suffix for tables -- custom types must override.
	 */
	public String getTableType() {
		// Null means no table type suffix. Only subclasses that need one override this, as
		// MySQLSetup does.
		return null;
	}

	/**
	 * Every property starts out null and stays null until its setter is called, and no setter
	 * checks its value.
	 */
	public String getDriverClass() {
		return this.driverClass;
	}

	public String getDriverDownloadURL() {
		return this.driverDownloadURL;
	}

	public String getLongName() {
		return this.longName;
	}

	public String getNotes() {
		return this.notes;
	}

	public String getShortName() {
		return this.shortName;
	}

	/**
	 * This must name a class on the classpath. SQLServerSetup copies it into
	 * connection.driver_class.
	 */
	public void setDriverClass(String string) {
		this.driverClass = string;
	}

	public void setDriverDownloadURL(String string) {
		this.driverDownloadURL = string;
	}

	public void setLongName(String string) {
		this.longName = string;
	}

	public void setNotes(String string) {
		this.notes = string;
	}

	public void setShortName(String string) {
		this.shortName = string;
	}

	/**
	 * @return identifier for any target DB engine in url
	 */
	public String getURLIdentifier() {
		// Subclasses put this between "jdbc:" and the rest of the URL, so it must be set before
		// setVendorConnectionProps runs. OracleSetup does not read it.
		return this.URLIdentifier;
	}

	/**
	 * @param string identifier of the DB engine for use in the jdbc URL
	 */
	public void setURLIdentifier(String string) {
		this.URLIdentifier = string;
	}

	/**
	 * @return May be null -- name of the dialect class for the target DB
	 */
	public String getDialectClass() {
		return this.dialectClass;
	}

	/**
	 * @param string name of the dialect class for the target DB
	 */
	public void setDialectClass(String string) {
		this.dialectClass = string;
	}

}
