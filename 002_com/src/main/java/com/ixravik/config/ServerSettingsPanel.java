package com.ixravik.config;

/**
 * The type, host, user, port and password form of the server screen.
 */
public class ServerSettingsPanel extends LogPanel {
}
