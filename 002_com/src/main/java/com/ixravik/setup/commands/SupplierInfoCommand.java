/*
 * Plain holder for an organisation name, email address, username, full name and two password
 * values. All fields start null, and the setters store their values without any checking.
 */
package com.ixravik.setup.commands;

public class SupplierInfoCommand {

	private String org_name = null;
	private String email_address = null;
	private String username = null;
	private String fullname = null;
	private String password = null;
	private String password2 = null;
	
	/**
	 * The underscored getter and setter names give bean properties named email_address and
	 * org_name, so any binding must use those names.
	 */
	public String getEmail_address() {
		return this.email_address;
	}
	public String getFullname() {
		return this.fullname;
	}
	public String getOrg_name() {
		return this.org_name;
	}
	public String getUsername() {
		return this.username;
	}
	public void setEmail_address(String email_address) {
		this.email_address = email_address;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * @return Returns the password.
	 */
	public String getPassword() {
		return this.password;
	}
	/**
	 * @param password The password to set.
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * @return Returns the password2.
	 */
	public String getPassword2() {
		return this.password2;
	}
	/**
	 * @param password2 The password2 to set.
	 */
	public void setPassword2(String password2) {
		// Kept separately from password; nothing in this class compares the two, so any match
		// check must happen in the caller.
		this.password2 = password2;
	}
}
