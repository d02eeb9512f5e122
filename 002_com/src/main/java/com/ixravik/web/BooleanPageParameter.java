package com.ixravik.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A yes/no page parameter ("true" or "false") kept in the session.
 */
public class BooleanPageParameter extends PageParameter {

	public BooleanPageParameter(String name, String sessionName, boolean dflt) {
		super(name, sessionName, String.valueOf(dflt));
	}



	public boolean getBooleanValue() {
		return Boolean.valueOf(value).booleanValue();
	}
}
