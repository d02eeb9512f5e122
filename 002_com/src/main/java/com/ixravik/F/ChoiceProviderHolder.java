package com.ixravik.F;

import com.ixravik.da.CustomField;

/**
 * The choice provider of custom fields: one, made at the web application's start and dropped
 * when it stops.
 */
public class ChoiceProviderHolder {

	private static ChoiceProvider provider = null;

	public static synchronized ChoiceProvider getProvider(CustomField field) {
		if (provider == null)
			provider = new ChoiceProvider();
		return provider;
	}

	/** makes the provider at the start */
	public static synchronized void createProvider() {
		provider = new ChoiceProvider();
	}

	/** drops it at the stop */
	public static synchronized void dropProvider() {
		provider = null;
	}
}
