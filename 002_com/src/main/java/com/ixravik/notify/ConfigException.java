package com.ixravik.notify;

/**
 * A handler's element of the engine configuration lacks what the handler needs.
 */
public class ConfigException extends Exception {

	public ConfigException(String message) {
		super(message);
	}
}
