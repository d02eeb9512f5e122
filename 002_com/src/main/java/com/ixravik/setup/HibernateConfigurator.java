/*
 * Holds a Hibernate XML configuration as a dom4j document, edits its session-factory property
 * elements for a chosen target database, writes it back to disk and drives schema creation, update
 * and drop. Callers set the target map and pick an entry with setTargetDB, load a document with
 * readFile or readConfigFile, then set JDBC or JNDI properties and save. The schema methods use
 * the separate Configuration built by configureHibernate, not the edited document, and each runs
 * inside a transaction on the session from SessionHolder. checkJdbcConnection tests the connection
 * settings held in the document.
 */
package com.ixravik.setup;

import com.ixravik.SessionHolder;
import com.ixravik.setup.targetdbs.TargetDBData;
import com.ixravik.util.SchemaCreator;
import com.ixravik.util.WebAppListener;
import com.ixravik.util.WebAppSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;
import net.sf.hibernate.cfg.Configuration;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * Reads, edits and saves the hibernate xml config file, and uses the
 * resulting configuration to create, update or drop the database schema.
 * 
 */
public class HibernateConfigurator {

	/**
	 * Placed directly between the base directory and the template name in readFile with no
	 * separator added, so it must carry its own slashes.
	 */
	private String templatePath = null;
	/**
	 * Maps target names to TargetDBData; must be set before setTargetDB, which calls containsKey
	 * on it.
	 */
	private Map targetDatabases = null;
	private TargetDBData targetDB = null;
	/**
	 * Name of the file that save writes inside the base directory.
	 */
	private String trueFileName = null;
	/**
	 * The document that getProperty and setProperty query and edit; it is null until readFile or
	 * readConfigFile runs, so one of those must come first.
	 */
	public Document hibConfigXML = null;
	/**
	 * Set only by configureHibernate and used by createDB, updateDBSchema and deleteDB.
	 */
	private Configuration hibConfig = null;

	public void setTargetDB(String target) throws Exception {
		// An unknown name throws and leaves any previously selected targetDB in place.
		if (this.targetDatabases.containsKey(target)) {
			this.targetDB = (TargetDBData) this.targetDatabases.get(target);
		} else {
			throw new Exception("Target DatabaseData Object '" + target
					+ "' not found in Map");
		}
	}

	private final void configureConnectionURL(String hostname, String dbname)
			throws Exception {
		this.targetDB.setVendorConnectionProps(this, hostname, dbname);
	}

	public void setVendorSpecificJdbcProperties(String hostname, String dbname)
			throws Exception {
		if (this.targetDB == null) {
			throw new Exception("targetDB must be set before this method"
					+ " is called");
		}

		// The connection step runs first; if it throws, the driver class and dialect are left
		// unchanged.
		configureConnectionURL(hostname, dbname);
		// Each setProperty throws if the document lacks that property element, so the loaded
		// template must already contain it.
		setProperty("connection.driver_class", this.targetDB.getDriverClass());
		setProperty("dialect", this.targetDB.getDialectClass());
		

	}


	public void setJNDIProperties(String jndiName) throws Exception {
		if (this.targetDB == null) {
			throw new Exception("targetDB must be set before this method"
					+ " is called");
		}

		// Only the datasource name and dialect are set here; driver class and URL are not touched.
		setProperty("connection.datasource", jndiName);
		setProperty("dialect", this.targetDB.getDialectClass());
	}
	
	
	/**
	 * loads the configuration file,
	 * 
	 */
	public void configureHibernate(WebAppSettings pathParams) {
		try {
			// On failure the stack trace is printed and hibConfig keeps its earlier value, which
			// is null if no earlier call succeeded.
			hibConfig = WebAppListener.configureHibernate(pathParams);	
		} catch (HibernateException e) {
			e.printStackTrace(); 
		}
	}
	

	

	
	public void createDB() throws HibernateException{
		Session hibDBSession = SessionHolder.getSession();
		Transaction trans = null;
		try { 
			trans = hibDBSession.beginTransaction();
			// create database
			System.out.println("exporting schema");

			// The table type comes from the selected target, so setTargetDB must have run before
			// this.
			new SchemaCreator(this.hibConfig).setTableType(this.targetDB.getTableType()).create(true,true); 
			System.out.println("finished exporting schema");
			trans.commit();
		} catch (HibernateException e) {
			// Hibernate errors roll back and propagate to the caller; any other exception rolls
			// back, is printed and swallowed, and then the session is closed.
			if (trans != null) trans.rollback();
			throw e;
		} catch (Exception e) {
			if (trans != null) trans.rollback();
			e.printStackTrace();
		}

		SessionHolder.close();
	}
	
	public void updateDBSchema() throws HibernateException{
		Session hibDBSession = SessionHolder.getSession();
		Transaction trans = null;
		try {
			trans = hibDBSession.beginTransaction();
			// update database 
			System.out.println("Updating schema");
			
			// Same transaction and error handling as createDB, with the table type again taken
			// from targetDB.
			new com.ixravik.util.SchemaUpdater(this.hibConfig).withTableType(this.targetDB.getTableType()).update(true);

			System.out.println("Finished schema update");
			trans.commit();
		} catch (HibernateException e) {
			if (trans != null) trans.rollback();
			throw e;
		} catch (Exception e) {
			if (trans != null) trans.rollback();
			e.printStackTrace();
		} 
		SessionHolder.close();
		return;
	}	
	public void deleteDB() throws HibernateException{
		Session hibDBSession = SessionHolder.getSession();
		Transaction trans = null;
		try {
			trans = hibDBSession.beginTransaction();
			// drop database
			new SchemaCreator(this.hibConfig).drop(false, true);
			trans.commit();
		} catch (HibernateException e) {
			if (trans != null) trans.rollback();
			throw e;
		} catch (Exception e) {
			if (trans != null) trans.rollback();
			e.printStackTrace();
		} 
		SessionHolder.close();
		return;
	}
	

	public String createXPath(String propertyName) {
		// For "dialect" this gives
		// //hibernate-configuration/session-factory/property[@name='dialect'], which selects
		// property elements by their name attribute.
		String xPath = "//hibernate-configuration/session-factory/property"
				+ "[@name='" + propertyName + "']";
		return xPath;
	}

	public String getProperty(String propertyName) {
		String xPath = createXPath(propertyName);
		// valueOf returns the text of the first match, or an empty string when no element matches,
		// so a missing property and an empty one look the same to callers.
		return this.hibConfigXML.valueOf(xPath);
	}

	public void setProperty(String propertyName, String propertyValue)
			throws Exception {
		String xPath = createXPath(propertyName);
		Node node = this.hibConfigXML.selectSingleNode(xPath);
		// Only existing property elements are changed; a missing one is never added.
		if (node != null) {
			node.setText(propertyValue);
		} else {
			throw new Exception("Property name [" + propertyName
					+ "] invalid, does not exist in xml config file");
		}
	}

	/**
	 * Writes the document pretty-printed as trueFileName inside the directory given by
	 * serverPaths.getBaseDirPath(). trueFileName must be set first.
	 */
	public void save() throws IOException, Exception {

		WebAppSettings serverPaths = WebAppSettings.getInstance();

		OutputFormat format = OutputFormat.createPrettyPrint();
		// If trueFileName is unset, the path ends in the text null.
		String fileName = serverPaths.getBaseDirPath() + File.separator
				+ this.trueFileName;
		System.out.println("Writing hibernate config file to " + fileName);
		// FileWriter writes with the platform default charset.
		XMLWriter writer = new XMLWriter(new FileWriter(fileName), format);
		writer.write(this.hibConfigXML);

		writer.close();
	}

	public void readFile(String templateFileName) throws DocumentException, Exception {
		if (this.targetDB == null ) {
			throw new Exception ("Must set targetDB property first");
		}
		WebAppSettings serverPaths = WebAppSettings.getInstance();
		String extension = this.targetDB.getShortName();
		// No separators are inserted: base "/app", templatePath "/templates/" and name "mysql"
		// give "/app/templates/mysql.cfg.xml".
		String fileName = serverPaths.getBaseDirPath() + this.templatePath + templateFileName + ".cfg.xml";
		File file = new File(fileName);
		// create stream for file
		FileInputStream fileStream = new FileInputStream(file);
		System.out.println("Reading hibernate template from " + fileName);
		// Initialise a non-validating reader that neither loads external DTDs
		// nor resolves external entities
		SAXReader reader = new SAXReader(false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// Replaces any document loaded earlier.
		this.hibConfigXML = reader.read(fileStream);
	}

	public void readConfigFile(WebAppSettings serverPaths) throws FileNotFoundException, SAXException, DocumentException {
			// Reads the file named by the settings object directly, with no targetDB check, unlike
			// readFile.
			FileInputStream fileStream = new FileInputStream(serverPaths.getHibernateConfigFile());
			// Initialise a non-validating reader that neither loads external DTDs
			// nor resolves external entities
			SAXReader reader = new SAXReader(false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		this.hibConfigXML = reader.read(fileStream);
	}	
	
	
	
	
	
	public String getTrueFileName() {
		return this.trueFileName;
	}

	public void setTrueFileName(String trueFileName) {
		this.trueFileName = trueFileName;
	}

	public Map getTargetDatabases() {
		return this.targetDatabases;
	}

	public void setTargetDatabases(Map targetDatabases) {
		this.targetDatabases = targetDatabases;
	}

	/**
	 * @return Returns the templatePath.
	 */
	public String getTemplatePath() {
		return this.templatePath;
	}

	/**
	 * @param templatePath
	 * The templatePath to set.
	 */
	public void setTemplatePath(String templatePath) {
		this.templatePath = templatePath;
	}

	/**
	 * Check the connection attributes can connect to a database.
	 * 
	 * @throws SQLException
	 */
	public void checkJdbcConnection() throws SQLException {

		System.out.println("checking connection using driver: '"
				+ this.getProperty("connection.driver_class") + '\'');
		System.out.println("Using URL: "
				+ this.getProperty("connection.url"));
		// Creating an instance runs the driver's static setup, which by JDBC convention registers
		// it with DriverManager; any failure, including an empty driver property, becomes an
		// SQLException naming the class, and the original cause is dropped.
		try {
			// load driver by name
			Class.forName(this.getProperty("connection.driver_class"))
					.newInstance();
		} catch (Exception e) {
			throw new SQLException("Can't load driver class "
					+ this.getProperty("connection.driver_class"));
		}

		// do we need to build this by hand here, or is there a method
		// implemented in a property class that could be passed a
		// properties object.
		Connection con = DriverManager.getConnection(this
				.getProperty("connection.url"), this
				.getProperty("connection.username"), this
				.getProperty("connection.password"));
		// The connection is opened only to prove the settings work and is closed at once.
		if (con != null) {
			con.close();
		}
	}
}
