package com.ixravik.setup.targetdbs;

import com.ixravik.setup.HibernateConfigurator;

/**
 * Provides data for connecting to Oracle.
 */
public class OracleSetup extends TargetDBData {

    /* (non-Javadoc)
     * 
     * Sets properties for Oracle connection
     * 
     * @see com.ixravik.setup.targetdbs.TargetDBData#setVendorConnectionProps(com.ixravik.setup.HibernateConfigurator, java.lang.String, java.lang.String)
     */
    public void setVendorConnectionProps(HibernateConfigurator config,
            String dbServer, String dbName) throws Exception {
        // The OCI prefix is fixed here and getURLIdentifier() is not used. Server "dbhost:1521"
        // and name "orcl" give jdbc:oracle:oci:@//dbhost:1521/orcl.
        config.setProperty("connection.url","jdbc:oracle:oci:@//"+dbServer+'/'+dbName);
    }

}
