package com.ixravik.config;

/**
 * The file of the display settings (its first entry).
 */
public class DisplayConfigLoader extends XmlSettingsStore {
}
