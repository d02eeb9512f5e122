package com.ixravik.util;

/**
 * The running web application: the folder it was deployed to.
 */
public class AppContext {

	private static final AppContext instance = new AppContext();

	public static AppContext getInstance() {
		return instance;
	}

	public String getApplicationPath() {
		return WebAppListener.getContextRootPath();
	}
}
