package com.ixravik.config;

import java.util.Properties;

/**
 * The database settings form of the display screen.
 */
public class ConfigPanel2 extends ConfigPanel {

    public void loadValues(Properties p) {
        loadSettings(p);
    }
}
