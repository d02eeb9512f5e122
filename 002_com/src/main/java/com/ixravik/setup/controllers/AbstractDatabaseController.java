/*
 * Database step of the setup wizard, shared by its JDBC and JNDI variants. showForm fills a model
 * with the page marker, the reseller info and the configurator's target databases.
 * processFormSubmission sends binding errors back to the form, otherwise runs the subclass's
 * setupDB. A failing setup redisplays the form with the first line of the error and its stack
 * trace; a passing one renders "Success" with the wizard step's message and next URL. The
 * configurator, wizard step, form view name and reseller info come in through the setters and are
 * shared by every request.
 */
package com.ixravik.setup.controllers;

import com.ixravik.MarkupUtil;
import com.ixravik.setup.BulkPatchException;
import com.ixravik.setup.HibernateConfigurator;
import com.ixravik.setup.ResellerInfo;
import com.ixravik.setup.WizardStep;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractFormController;

public abstract class AbstractDatabaseController extends AbstractFormController {

	private HibernateConfigurator hibConfig = null;
	private WizardStep wizardStep = null;
	private String formViewName = null;
	private ResellerInfo resellerInfo = null;

	@Override
	protected ModelAndView showForm(HttpServletRequest request,
			HttpServletResponse response, BindException errors)
			throws Exception {

		Map<String,Object> model = new HashMap<String,Object>();
		model.put("currentPage", "database");
		model.put("resellerInfo", getResellerInfo());
		model.put("databaseServers", hibConfig.getTargetDatabases());
		return showForm(request, errors, getFormViewName(), model);

	}

	@Override
	protected final ModelAndView processFormSubmission(
			HttpServletRequest request, HttpServletResponse response,
			Object command, BindException errors) throws Exception {

		Map<String,Object> model = new HashMap<String,Object>();
		model.put("currentPage", "database");
		model.put("resellerInfo", getResellerInfo());

		getWizardStep().getSuccessPage();

		// Calls the overridable three-argument showForm, so a subclass override such as the JNDI
		// one also builds the model shown on binding errors.
		if(errors.hasErrors()){
			return showForm(request,response,errors);
		}else{
			try {
				// Any exception from setupDB is caught here and becomes a redisplayed form, never
				// an error page.
				setupDB(command);
			} catch (Exception e) {
				e.printStackTrace();

				// A BulkPatchException adds no errorMessage or details; the form is shown again
				// with only the command and the server list.
				if(!(e instanceof BulkPatchException)) {

					String errorMessage = null;
					if(e.getMessage() != null ){
						// Keeps the first line of the message, e.g. "Connection refused\n at ..."
						// gives the text "ERROR: Connection refused".
						StringTokenizer tk = new StringTokenizer(e.getMessage(),"\n\r");
						errorMessage = tk.nextToken();
					} else{
						errorMessage = "Unknown error";
					}

					model.put("errorMessage", "ERROR: " + errorMessage );

					// The full stack trace is captured as text and passed through
					// MarkupUtil.PassThrough before it goes into the model as errorMessageDetails.
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));

					MarkupUtil.PassThrough display = new MarkupUtil.PassThrough(null);
					model.put("errorMessageDetails", display.format(sw.toString()));
				}

				// The submitted command goes back into the model so the form is filled in again
				// with the values just entered.
				model.put("command", command);
				model.put("databaseServers", hibConfig.getTargetDatabases());

				// Uses the four-argument showForm with this model, so the error entries reach the
				// view.
				return showForm(request, errors, getFormViewName(), model);
			}

			model.put("databaseServers", hibConfig.getTargetDatabases());
			model.put("SuccessMessage", wizardStep.getSuccessMessage());
			model.put("NextURL", wizardStep.getSuccessPage());
			return new ModelAndView("Success", model);
		}
	}


	/**
	 * Must throw on any failure; processFormSubmission turns the exception into the redisplayed
	 * form, and a normal return means the step succeeded.
	 */
	protected abstract void setupDB(Object command) throws Exception;

	/* GETTERS AND SETTERS */
	public String getFormViewName() {
		return formViewName;
	}
	public HibernateConfigurator getHibConfig() {
		return hibConfig;
	}
	public ResellerInfo getResellerInfo() {
		return resellerInfo;
	}
	public WizardStep getWizardStep() {
		return wizardStep;
	}
	public void setFormViewName(String formViewName) {
		this.formViewName = formViewName;
	}
	public void setHibConfig(HibernateConfigurator hibConfig) {
		this.hibConfig = hibConfig;
	}
	public void setResellerInfo(ResellerInfo resellerInfo) {
		this.resellerInfo = resellerInfo;
	}
	public void setWizardStep(WizardStep wizardStep) {
		this.wizardStep = wizardStep;
	}
}
