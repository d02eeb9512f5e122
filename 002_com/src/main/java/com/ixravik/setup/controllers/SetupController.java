/*
 * First page of the setup wizard, which prepares the runtime once. If WebAppSettings reports the
 * application already started, it redirects to updateDBURL. Otherwise it creates and applies the
 * log4j config under the base directory and records the request's host and port. It then writes
 * the about-page text, stores the version and saves the settings. Last, it configures the XSL
 * cache, AWT and the translator pool, and renders "WelcomeView".
 */
package com.ixravik.setup.controllers;

import com.ixravik.MarkupUtil;
import com.ixravik.setup.Log4JConfigurator;
import com.ixravik.setup.ResellerInfo;
import com.ixravik.setup.WizardStep;
import com.ixravik.util.Version;
import com.ixravik.util.WebAppListener;
import com.ixravik.util.WebAppSettings;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class SetupController extends AbstractController {

	private WizardStep wizardStep = null;
	private Log4JConfigurator logConf = null;
	private ResellerInfo resellerInfo = null;
	private String aboutPageText = null;
	private String updateDBURL = null;
	private Version version = null;
	
	public String getUpdateDBURL() {
		return updateDBURL;
	}

	public void setUpdateDBURL(String updateDBURL) {
		this.updateDBURL = updateDBURL;
	}

	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}
	
	public ModelAndView handleRequestInternal( HttpServletRequest request, 
			HttpServletResponse response ) throws Exception {

		WebAppSettings surrogate = WebAppSettings.getInstance();
		// Returning null after sendRedirect tells Spring the response is already handled, so no
		// view is rendered.
		if( surrogate.isStarted() ) {

			response.sendRedirect( getUpdateDBURL());
			return null;
		}
		
		surrogate.getBaseDirPath();
		// The log4j config file must exist before configureLog4j is called on the same settings.
		logConf.createConfig( surrogate.getBaseDirPath());
		WebAppListener.configureLog4j( surrogate);
		
		// Always includes the port, e.g. "example.org:80", unlike the URL guess in the email step.
		surrogate.setHost( request.getServerName() + ":" + request.getServerPort());
		// set the "about"-page text
		File aboutFile = surrogate.getAboutFile();
		// The about text is written as UTF-8, replacing the file's contents on each run.
		MarkupUtil.writeFile( aboutFile, getAboutPageText(), "utf-8" );

		surrogate.setVersion( version);
		// Persists the host and version before the other components are configured.
		surrogate.writeSettings();
		
		// Configure other required components
		WebAppListener.configureXSLCache( surrogate);
		WebAppListener.configureAWT( surrogate);
		WebAppListener.configureTranslatorPool( surrogate);
		
		Map<String,Object> model = new HashMap<String,Object>();
		model.put("currentPage", "setup");
		model.put("resellerInfo", getResellerInfo());
		
		return new ModelAndView("WelcomeView", model);
	}


	public WizardStep getWizardStep() {
		return wizardStep;
	}

	public void setWizardStep(WizardStep wizardStep) {
		this.wizardStep = wizardStep;
	}

	public Log4JConfigurator getLogConf() {
		return logConf;
	}

	public void setLogConf(Log4JConfigurator logConf) {
		this.logConf = logConf;
	}

	public ResellerInfo getResellerInfo() {
		return resellerInfo;
	}

	public void setResellerInfo(ResellerInfo resellerInfo) {
		this.resellerInfo = resellerInfo;
	}

	public String getAboutPageText() {
		return aboutPageText;
	}

	public void setAboutPageText(String aboutPageText) {
		this.aboutPageText = aboutPageText;
	}

}
