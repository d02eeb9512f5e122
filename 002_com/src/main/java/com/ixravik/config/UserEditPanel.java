package com.ixravik.config;

/**
 * The user, host and password form of the proxy screen.
 */
public class UserEditPanel extends AccountPanel {
}
