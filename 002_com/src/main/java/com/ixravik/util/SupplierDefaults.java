package com.ixravik.util;

import com.ixravik.da.SupplierData;

import java.io.IOException;

/**
 * Settings that a new supplier starts with.
 */
public class SupplierDefaults {

	/** the welcome page text becomes the template of the supplier's welcome page */
	public void apply(SupplierData sd, String welcomePageText) throws IOException {
		sd.setWelcomePageTemplate(welcomePageText);
	}
}
