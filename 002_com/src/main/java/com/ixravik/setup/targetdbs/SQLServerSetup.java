package com.ixravik.setup.targetdbs;

import com.ixravik.setup.HibernateConfigurator;

/**
 * Provides data required to access Microsoft SQL Server.
 */
public class SQLServerSetup extends TargetDBData {

    /**
     * Sets the JDBC driver class and URL for the Hibernate config data.
     * 
     * @see com.ixravik.setup.targetdbs.TargetDBData#setVendorConnectionProps(com.ixravik.setup.HibernateConfigurator,
     *      java.lang.String, java.lang.String)
     */
    public void setVendorConnectionProps(HibernateConfigurator config, String dbServer, String dbName) throws Exception {
        System.out.println("Setting JDBC Connection URL for SQLServer");
        // Of the shown vendors, only this one writes the driver class into the config, and
        // getDriverClass() is passed on as it is.
        config.setProperty("connection.driver_class", getDriverClass());
        // The URL has the same server/name form as MySQL: jdbc:<identifier>://server/name.
        config.setProperty("connection.url", "jdbc:" + getURLIdentifier() + "://" + dbServer + '/' + dbName);
    }
}
