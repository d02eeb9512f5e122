package com.ixravik.F;

import com.ixravik.da.CustomField;

/**
 * The choice provider of custom fields: one, made at the web application's start and dropped
 * when it stops.
 */
public class C {

	private static o0OO provider = null;

	public static synchronized o0OO getProvider(CustomField field) {
		if (provider == null)
			provider = new o0OO();
		return provider;
	}

	/** makes the provider at the start */
	public static synchronized void createProvider() {
		provider = new o0OO();
	}

	/** drops it at the stop */
	public static synchronized void dropProvider() {
		provider = null;
	}
}
