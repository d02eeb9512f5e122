package com.ixravik.config;

import java.util.Properties;
import java.util.Vector;

/**
 * The store of the account screen (its own file).
 */
public class AccountFile extends XmlSettingsStore {

    public Vector listAllEntries() {
        return getEntries();
    }

    public Properties getEntry(String key) {
        return getProperties(key);
    }
}
