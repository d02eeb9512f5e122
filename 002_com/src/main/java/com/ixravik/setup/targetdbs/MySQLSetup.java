package com.ixravik.setup.targetdbs;

import com.ixravik.setup.HibernateConfigurator;

/**
 * Gets the Connection Properties for MySQL..
 */
public class MySQLSetup extends TargetDBData {

    /**
     * Sets the connection URL for MySQL.
     */
    public void setVendorConnectionProps(HibernateConfigurator config, String dbServer, String dbName) throws Exception {

        config.setProperty("connection.url", "jdbc:" + getURLIdentifier() + "://" + dbServer + '/' + dbName);
    }

    /**
     * Signals that any tables created for MySQL should use the InnoDB storage
     * engine type.
     * 
     * @return "InnoDB"
     * @see com.ixravik.setup.targetdbs.TargetDBData#getTableType()
     */
    public String getTableType() {
        // Overrides the base class's null, so MySQL tables get a storage engine suffix.
        return "InnoDB";
    }

}
