package com.ixravik.model.config;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class LicenseCheckerTest {

	@Test
	public void neverActivatedWithoutALicenceFile() {
		boolean activated = false;
		try {
			activated = LicenseChecker.isActivated();
		} catch (IllegalArgumentException hiddenPropertyName) {
			// the property that names the licence folder is a hidden string
		}
		assertFalse(activated);
	}
}
