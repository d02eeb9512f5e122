package com.ixravik.config;

/**
 * The file of the proxy settings (its first entry).
 */
public class ProxyConfigLoader extends XmlSettingsStore {
}
