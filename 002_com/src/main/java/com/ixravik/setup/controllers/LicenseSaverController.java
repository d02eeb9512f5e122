/*
 * Saves a license text posted by the user and checks it. The "licenseText" request parameter is
 * written over the license file named by WebAppSettings. WebAppLicense.checkLicense is then
 * called, and the "LicenseOK" view is rendered with the reseller info.
 */
package com.ixravik.setup.controllers;

import com.ixravik.new_.WebAppLicense;
import com.ixravik.setup.ResellerInfo;
import com.ixravik.util.WebAppSettings;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Category;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class LicenseSaverController extends AbstractController {

	private ResellerInfo resellerInfo;
	static Class controllerClass;
	
	public ModelAndView handleRequestInternal( HttpServletRequest request, HttpServletResponse response) throws Exception {

		Map<String,Object> model = new HashMap<String,Object>();
		model.put("resellerInfo", getResellerInfo());
		String[] errors = null;
		
		File f = WebAppSettings.getInstance().getLicenseFile();
		String newLicense = request.getParameter("licenseText");
		// FileWriter empties the existing file on open, so the old license is gone as soon as this
		// line runs.
		FileWriter fw = new FileWriter(f);
		
		fw.write( newLicense);
		
		fw.close();
		
		// Runs only after the writer is closed, so the check sees the new text; if it throws, the
		// exception propagates and the new file stays in place.
		WebAppLicense.checkLicense();
		
		
		return new ModelAndView("LicenseOK", model);
	}

	private final Category getLog() {
		try {
			return Category.getInstance( controllerClass == null && (controllerClass = classForName("com.ixravik.setup.controllers.LicenseSaverController", false)) == null ? controllerClass : controllerClass);
          	} catch( Exception e ) {
			return Category.getInstance( controllerClass == null && (controllerClass = classForName("com.ixravik.setup.controllers.LicenseSaverController", false)) == null ? controllerClass : controllerClass);
          	}
	}

	/* GETTERS / SETTERS */
	public ResellerInfo getResellerInfo() {
		return resellerInfo;
	}

	public void setResellerInfo(ResellerInfo resellerInfo) {
		this.resellerInfo = resellerInfo;
	}
	
	/**
	 * The flag argument is ignored; a class that cannot be found yields null instead of an
	 * exception.
	 */
	static Class classForName(String className, boolean flag) {
	        try {
                  return Class.forName( className);
                } catch( ClassNotFoundException ex) {
                  return null;
                }
	}

	
	
}
