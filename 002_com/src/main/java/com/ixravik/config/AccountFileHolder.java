package com.ixravik.config;

import java.util.Vector;

/**
 * The store of the records screen (its own file).
 */
public class AccountFileHolder extends XmlSettingsStore {

    public Vector getAllEntries() {
        return getEntries();
    }
}
