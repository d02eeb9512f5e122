package com.ixravik.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The web application's settings: a properties file in the application's WEB-INF folder, whose
 * name web.xml gives. Relative folders in it are taken from that folder.
 */
public class WebAppSettings {

	private static final WebAppSettings instance = new WebAppSettings();

	private final Properties props = new Properties();
	private String fileName = null;
	private File baseDir = new File(".");

	public static WebAppSettings getInstance() {
		return instance;
	}

	public static WebAppSettings instance() {
		return instance;
	}

	/** the name of the settings file */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/** the folder of the settings file (WEB-INF) */
	public void setBaseDir(String dir) {
		baseDir = new File(dir);
	}

	/** reads the settings file */
	public void readSettings() throws IOException {
		InputStream in = new FileInputStream(new File(baseDir, fileName));
		try {
			props.load(in);
		} finally {
			in.close();
		}
	}

	/** writes the settings back to the settings file */
	public void writeSettings() throws IOException {
		OutputStream out = new FileOutputStream(new File(baseDir, fileName));
		try {
			props.store(out, null);
		} finally {
			out.close();
		}
	}

	/** the folder of the settings file (WEB-INF), which the setup writes its files into */
	public String getBaseDirPath() {
		return baseDir.getPath();
	}

	public File getBaseDir() {
		return baseDir;
	}

	/** the host (and port) the application is reached at */
	public void setHost(String host) {
		props.setProperty("host", host);
	}

	/** the version of the application that the database is at, 0.0 before the setup stored one */
	public Version getVersion() {
		return new Version(props.getProperty("version", "0.0"));
	}

	public void setVersion(Version version) {
		props.setProperty("version", version.toString());
	}

	/** the kind of database chosen in the setup (a key of its target databases) */
	public void privatesuper(String dbType) {
		props.setProperty("db.type", dbType);
	}

	public void setSmtpHost(String smtpHost) {
		props.setProperty("mail.smtp.host", smtpHost);
	}

	/** the administrator's e-mail address */
	public void setAdminEmail(String address) {
		props.setProperty("admin.email", address);
	}

	public void setStarted(boolean started) {
		props.setProperty("started", String.valueOf(started));
	}

	public void setSingleSupplierId(String id) {
		props.setProperty("singleSupplierId", id);
	}

	/** the licence file */
	public File getLicenseFile() {
		return getFile("license.file", "license.txt");
	}

	/** the text of the about page */
	public File getAboutFile() {
		return getFile("about.file", "about.html");
	}

	/** reads the settings from the file at this path, which becomes the settings file */
	public void load(String path) throws IOException {
		File f = new File(path);
		baseDir = f.getAbsoluteFile().getParentFile();
		fileName = f.getName();
		readSettings();
	}

	/** the Hibernate configuration file */
	public File getHibernateConfigFile() {
		return getFile("hibernate.config", "hibernate.cfg.xml");
	}

	/** the log4j configuration file */
	public File getLog4jConfigFile() {
		return getFile("log4j.config", "log4j.properties");
	}

	/** the translations file of the translator pool, null when none is set */
	public File getTranslationsFile() {
		return getProperty("translations.file") == null ? null : getFile("translations.file", null);
	}

	/** the folder of the XSL stylesheets */
	public File getXslDir() {
		return getFile("xsl.dir", "xsl");
	}

	/** "true" to run AWT headless */
	public String getAwtHeadless() {
		return getProperty("awt.headless");
	}

	/** "true" to draw through the PJA toolkit */
	public String getAwtPja() {
		return getProperty("awt.pja");
	}

	/** the SMTP host that mail leaves through */
	public String getSmtpHost() {
		return getProperty("mail.smtp.host");
	}

	/** the addresses, comma-separated, that get the full report of an error page */
	public String getErrorReportAddresses() {
		return getProperty("error.report.to");
	}

	/** the addresses, comma-separated, that get the one-line report of an error page */
	public String getErrorSmsAddresses() {
		return getProperty("error.sms.to");
	}

	/** the addresses, comma-separated, that get the report of a page not found */
	public String getNotFoundReportAddresses() {
		return getProperty("notfound.report.to");
	}

	/** true once the setup has run */
	public boolean isStarted() {
		return Boolean.valueOf(getProperty("started")).booleanValue();
	}

	public String getProperty(String key) {
		return props.getProperty(key);
	}

	public void setProperty(String key, String value) {
		props.setProperty(key, value);
	}

	/** the file or folder a setting names, relative ones under the WEB-INF folder */
	public File getFile(String key, String dflt) {
		File f = new File(props.getProperty(key, dflt));
		return f.isAbsolute() ? f : new File(baseDir, f.getPath());
	}

	public File getFile(String key) {
		return getFile(key, null);
	}

	public String getProtocol() {
		return props.getProperty("protocol", "http");
	}

	public String getHost() {
		return props.getProperty("host", "localhost");
	}

	/** the URL parameter that carries a supplier's hash id */
	public String getHashIdParam() {
		return props.getProperty("hashIdParam", "hashId=");
	}

	public File getRootPath() {
		return getFile("root.dir", ".");
	}

	public File getSelfRegisteredWelcomePageFile() {
		return new File(getRootPath(), "welcome/selfregistered_welcome.xml");
	}

	public File getAttachmentDir() {
		return getFile("attachments.dir", "attachments");
	}


	public File getLogoDirectory() {
		return getFile("logo.dir", "logos");
	}

	/** the id of the only supplier, "" when the site serves several */
	public String getSingleSupplierId() {
		return props.getProperty("singleSupplierId", "");
	}

	/** the largest upload in bytes */
	public String getUploadMaxSize() {
		return props.getProperty("upload.maxSize", "1048576");
	}
}
