package com.ixravik.model;

/**
 * The session a client configuration is bound to while it runs.
 */
public interface Session {
}
