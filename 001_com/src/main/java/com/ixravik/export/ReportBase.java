package com.ixravik.export;

import java.util.Vector;

import com.ixravik.report3.ConfigHolder;
import com.ixravik.text.DatabaseHelper;
import com.ixravik.state.Registry;

/**Base class for report jobs; holds the shared settings and helpers. */
public class ReportBase {

	/**The path of the report */
	public String reportPath = null;
	/**User name */
	public String userName = "";
	/**Password */
	public String password = "";
	/**Server name */
	public String serverName = "";
	/**A singleton instance for application settings */
	public Registry settings = Registry.getInstance();
	/**A singleton instance for database operations */
	public DatabaseHelper database = DatabaseHelper.getInstance();
	/**A vector to store temporary data */
	public Vector rows = null;
	/**The base path appended to output directories */
	public String basePath = ConfigHolder.getValue();
	/**Shared flag read by subclasses to stop loops early */
	public static boolean aborted = false;
	/**The name of the report */
	public String reportName;

	/**Default constructor */
	public ReportBase() {
	}

	/**Sets the username and password.
	 * @param user The username.
	 * @param pass The password. */
	public void setCredentials(String user, String pass) {
		userName = user;
		password = pass;
	}

	/**Sets the name and path of the report.
	 * @param name The name of the report.
	 * @param path The path to the report file. */
	public void setReportNames(String name, String path) {
		this.reportName = name;
		this.reportPath = path;
	}

	/**Does nothing in the base class. */
	public void connect() {
	}

	/**Does nothing in the base class. */
	public void disconnect() {
	}

	/**Does nothing in the base class. */
	public void initialize() {
	}

	/**Does nothing in the base class. */
	public void close() {
	}
}
