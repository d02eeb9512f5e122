/*
 * Wizard step for mail settings. showForm suggests a base URL built from the server's own host
 * name, the request's scheme and port, and the context path. processFormSubmission sends binding
 * errors back to the form and otherwise calls onSubmit. onSubmit stores the SMTP host, the site
 * domain and the admin address in the WebAppSettings singleton, writes the settings and renders
 * "Success" with the wizard step's message and next URL. successView is held but never read by the
 * code here.
 */
package com.ixravik.setup.controllers;

import com.ixravik.setup.ResellerInfo;
import com.ixravik.setup.WizardStep;
import com.ixravik.setup.commands.EmailSetupCommand;
import com.ixravik.util.WebAppSettings;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractFormController;

public class EmailSetupController extends AbstractFormController {

	private String formView = null;
	private String successView = null;
	private ResellerInfo resellerInfo = null;
	private WizardStep wizardStep = null;

	protected final ModelAndView showForm(

			HttpServletRequest request, 
			HttpServletResponse response,
			BindException errors)throws Exception {

		Map<String,Object> model = new HashMap<String,Object>();
		model.put("currentPage", "email");

		// Takes the machine's own host name from InetAddress rather than the name the client used
		// in the request.
		String hostname = InetAddress.getLocalHost().getHostName();
		int port = request.getServerPort();
		String scheme = request.getScheme();
		String guessURL = null;

		if( port != 80)
			guessURL =  scheme + "://" + hostname + ":"+ port + request.getContextPath();
		else
			guessURL =  scheme + "://" + hostname + request.getContextPath();

		model.put("guessURL", guessURL);
		model.put("resellerInfo", getResellerInfo());
		return showForm(request, errors, getFormView(), model);
	}

	protected ModelAndView processFormSubmission(
			HttpServletRequest request, HttpServletResponse response,
			Object command, BindException errors)
	throws Exception {
		
		if (errors.hasErrors()) {

			logger.debug("Data binding errors: " + errors.getErrorCount());
			return showForm(request, response, errors);
		}
		else {

			logger.debug("No errors -> processing submit");
			return onSubmit(request, response, command, errors);
		}
	}

	/**
	 * Reached only from processFormSubmission once binding has found no errors.
	 */
	protected ModelAndView onSubmit(
			HttpServletRequest request,
			HttpServletResponse response,
			Object command,
			BindException errors) throws Exception {

		EmailSetupCommand esc = (EmailSetupCommand) command;

		WebAppSettings surrogate = WebAppSettings.getInstance();
		surrogate.setSmtpHost( esc.getSmtpURL());
		String domain = esc.getDomainName();

		if( esc.getDomainName().startsWith("http://"))
			domain = esc.getDomainName().substring(7);

		surrogate.setHost( domain);
		surrogate.setAdminEmail( esc.getAdminEmailAddress());
		// Called after all three setters, so the SMTP host, domain and admin email are saved in
		// one write.
		surrogate.writeSettings();
		
		Map<String,Object> model = new HashMap<String,Object>();
		model.put("currentPage", "email");
		model.put("SuccessMessage", wizardStep.getSuccessMessage());
		model.put("NextURL", wizardStep.getSuccessPage());
		model.put("resellerInfo", getResellerInfo());
		return new ModelAndView("Success", model);
	}


	/* GETTERS AND SETTERS */

	public WizardStep getWizardStep() {
		return wizardStep;
	}

	public void setWizardStep(WizardStep wizardStep) {
		this.wizardStep = wizardStep;
	}

	public String getFormView() {
		return formView;
	}

	public String getSuccessView() {
		return successView;
	}

	public void setFormView(String formView) {
		this.formView = formView;
	}

	public void setSuccessView(String successView) {
		this.successView = successView;
	}

	public ResellerInfo getResellerInfo() {
		return resellerInfo;
	}

	public void setResellerInfo(ResellerInfo resellerInfo) {
		this.resellerInfo = resellerInfo;
	}
}
