package com.ixravik.customviews.commands;

/**
 * The login form of a custom view: user name and password.
 */
public class LoginCommand {

	private String userName;
	private String password;

	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
}
