package com.ixravik.setup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 *
 * Takes the default log4J config file and writes a copy of it with the
 * log path property set to the log file in the given directory.
 * 
 */
public class Log4JConfigurator {

	private String configFileName  = null;
	private String defaultConfigFileName  = null;
	private String logFileName = null;
	private String logPathPropertyName = null;
	
	
	/**
	 * The log file, the default config and the generated config all live in appLogPath. For
	 * example, "logs" and "cbr.log" give <working dir>/logs/cbr.log as the absolute log path. All
	 * four name fields must be set first. An existing generated config is overwritten.
	 */
	public void createConfig(String appLogPath) throws IOException {
		
		File logFile = new File(appLogPath, this.logFileName);
		// get absolute path of log file
		String logPath = logFile.getAbsolutePath();
		// open the default logging config file
		File projectLogFile = new File(appLogPath, this.defaultConfigFileName);
		FileInputStream projectLogFileStream = new FileInputStream(projectLogFile);
		// set file handle
		Properties logProperties = new Properties();
		// read the default properties from disk
		logProperties.load(projectLogFileStream);
		projectLogFileStream.close();
		// update properties with file name
		logProperties.setProperty(this.logPathPropertyName, logPath);
		// open actual logger we will use with the log path set
		File finalLogFile = new File(appLogPath, this.configFileName);
		FileOutputStream appLogOutPutStream = new FileOutputStream(finalLogFile);
		try {
			// write properties back to disk with the new location
			logProperties.store(appLogOutPutStream,"cbr logging configuration");
		} finally {
			appLogOutPutStream.close();
		}
		// tell the user where the log file is
		System.out.println("Logging configuration saved to " + finalLogFile.getAbsolutePath());
	}
		

	/**
	 * @return Returns the logFileName.
	 */
	public String getLogFileName() {
		return this.logFileName;
	}
	/**
	 * @param logFileName The logFileName to set.
	 */
	public void setLogFileName(String logFileName) {
		this.logFileName = logFileName;
	}
	/**
	 * @return Returns the logPathPropertyName.
	 */
	public String getLogPathPropertyName() {
		return this.logPathPropertyName;
	}
	/**
	 * @param logPathPropertyName The logPathPropertyName to set.
	 */
	public void setLogPathPropertyName(String logPathPropertyName) {
		this.logPathPropertyName = logPathPropertyName;
	}
	/**
	 * @return Returns the configFileName.
	 */
	public String getConfigFileName() {
		return this.configFileName;
	}
	/**
	 * @param configFileName The configFileName to set.
	 */
	public void setConfigFileName(String configFileName) {
		this.configFileName = configFileName;
	}
	/**
	 * @return Returns the defaultConfigFileName.
	 */
	public String getDefaultConfigFileName() {
		return this.defaultConfigFileName;
	}
	/**
	 * @param defaultConfigFileName The defaultConfigFileName to set.
	 */
	public void setDefaultConfigFileName(String defaultConfigFileName) {
		this.defaultConfigFileName = defaultConfigFileName;
	}
}
