package com.ixravik.config;

/**
 * The file of the host settings the log panel shows (its first entry).
 */
public class HostConfigLoader extends XmlSettingsStore {
}
