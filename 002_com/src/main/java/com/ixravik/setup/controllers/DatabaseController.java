/*
 * Runs the JDBC database setup from a JdbcSetupCommand. It loads the "jdbc" settings into the
 * shared HibernateConfigurator, sets the credentials and the vendor host and database name, and
 * checks the connection. It then saves the config, records the database type in WebAppSettings,
 * starts Hibernate and creates the database. Any exception goes up to the base class, which shows
 * the form again.
 */
package com.ixravik.setup.controllers;

import com.ixravik.setup.commands.JdbcSetupCommand;
import com.ixravik.util.WebAppSettings;

public class DatabaseController extends AbstractDatabaseController {


	protected void setupDB(Object command) throws Exception{

		JdbcSetupCommand cmd = (JdbcSetupCommand)command;
		String dbtype = cmd.getDbtype();

		// configure Hibernate
		getHibConfig().setTargetDB(dbtype);
		getHibConfig().readFile("jdbc");
		getHibConfig().setProperty("connection.username",cmd.getUsername());
		getHibConfig().setProperty("connection.password",cmd.getPassword());
		getHibConfig().setVendorSpecificJdbcProperties(cmd.getHostname(), cmd.getDbname());

		// The live connection check is skipped only for "hsqldb"; every other type must connect
		// before the config is saved.
		if(!"hsqldb".equals(dbtype)){
			getHibConfig().checkJdbcConnection();
		}
		getHibConfig().save();
		System.out.println("Config file written to disc");

		WebAppSettings surrogate = WebAppSettings.getInstance();
		surrogate.privatesuper(dbtype);
		surrogate.writeSettings();

		// Hibernate is started only after both the config file and the settings have been written.
		getHibConfig().configureHibernate(surrogate);
		String url = getHibConfig().getProperty("connection.url");
		System.out.println( "Hibernate Started successfully at: " + url);

		getHibConfig().createDB();
	}
}
