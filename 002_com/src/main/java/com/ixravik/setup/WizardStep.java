/*
 * Plain holder for one wizard step's input page, success page, failure page and success message.
 * Every field starts null, and the setters store whatever they are given without checking it.
 * Nothing in this class reads or validates the values, so callers must decide what a null page or
 * message means.
 */
package com.ixravik.setup;

/**
 * Holds the input, success and failure pages and the success message of a
 * wizard step.
 * 
 */

public class WizardStep {
	
	private String successMessage = null;
	private String inputPage = null;
	private String successPage = null;
	private String failurePage = null;
	
	public String getFailurePage() {
		return this.failurePage;
	}
	public String getInputPage() {
		return this.inputPage;
	}
	public String getSuccessMessage() {
		return this.successMessage;
	}
	public String getSuccessPage() {
		return this.successPage;
	}
	public void setFailurePage(String failurePage) {
		this.failurePage = failurePage;
	}
	public void setInputPage(String inputPage) {
		this.inputPage = inputPage;
	}
	public void setSuccessMessage(String successMessage) {
		this.successMessage = successMessage;
	}
	public void setSuccessPage(String successPage) {
		this.successPage = successPage;
	}
	
}
