package com.ixravik.config;

import java.util.Vector;

/**
 * The store of the hosts screen (its own file).
 */
public class AccountStore extends XmlSettingsStore {

    public Vector loadDefault() {
        return getEntries();
    }

    public void remove(String key) {
        removeEntry(key);
    }
}
