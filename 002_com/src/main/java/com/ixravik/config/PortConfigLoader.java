package com.ixravik.config;

/**
 * The file of the server port settings (its first entry).
 */
public class PortConfigLoader extends XmlSettingsStore {
}
