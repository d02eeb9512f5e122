/*
 * Plain holder for a domain name, SMTP URL and admin email address. Each field starts null, and
 * the setters store values without checking their format.
 */
package com.ixravik.setup.commands;

public class EmailSetupCommand {

	private String domainName = null;
	private String smtpURL = null;
	private String adminEmailAddress = null;
	
	
	public String getAdminEmailAddress() {
		return this.adminEmailAddress;
	}
	public String getDomainName() {
		return this.domainName;
	}
	public String getSmtpURL() {
		return this.smtpURL;
	}
	public void setAdminEmailAddress(String adminEmailAddress) {
		this.adminEmailAddress = adminEmailAddress;
	}
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
	public void setSmtpURL(String smtpURL) {
		this.smtpURL = smtpURL;
	}
	
}
