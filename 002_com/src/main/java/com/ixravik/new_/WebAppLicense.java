package com.ixravik.new_;

import app.config.LicenseChecker;

import com.ixravik.util.WebAppSettings;

/**
 * The web application's licence: the licence file that the settings name, checked by the
 * program's licence checker (app.config.LicenseChecker), which stays in force.
 */
public class WebAppLicense {

	/** reads the licence file again; a licence that the checker does not accept is refused */
	public static void checkLicense() throws Exception {
		String path = WebAppSettings.getInstance().getLicenseFile().getPath();
		if (!LicenseChecker.validateLicense(path, 0))
			throw new Exception("The licence is not valid: " + path);
	}
}
