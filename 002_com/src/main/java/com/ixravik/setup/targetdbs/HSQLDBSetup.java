package com.ixravik.setup.targetdbs;

import com.ixravik.setup.HibernateConfigurator;
import com.ixravik.util.WebAppSettings;

/**
 * Gets the Connection Properties for HSQLDB..
 */
public class HSQLDBSetup extends TargetDBData {

	/**
	 * Provide the URL to the HSQLDB database
	 * 
	 * @see com.ixravik.setup.targetdbs.TargetDBData#setVendorConnectionProps(com.ixravik.setup.HibernateConfigurator,
	 *      java.lang.String, java.lang.String)
	 */
	public void setVendorConnectionProps(HibernateConfigurator config,
			String unused, String dbName) throws Exception {

		// dbName is a filename
		if (dbName == null) {
		    // A null dbName falls back to "cbr", so the URL ends in /data/cbr.
		    dbName = "cbr";
		}
		String userHome = WebAppSettings.getInstance().getBaseDirPath();
		// Whatever getBaseDirPath() returns is the directory prefix: with identifier "hsqldb" and prefix
		// "/srv", this gives jdbc:hsqldb:/srv/data/cbr.
		config.setProperty("connection.url", "jdbc:" + getURLIdentifier() + ':'
				+ userHome + "/data/" + dbName);
	}

}
