package com.ixravik.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A page parameter kept in the session: its value is the request's, else the one kept under its
 * session name, else the default.
 */
public class PageParameter {

	protected final String name, sessionName;
	protected String value;

	public PageParameter(String name, String sessionName, String dflt) {
		this.name = name;
		this.sessionName = sessionName;
		this.value = dflt;
	}

	public void readValue(HttpServletRequest request, HttpSession session) {
		String v = request.getParameter(name);
		if (v == null)
			v = (String) session.getAttribute(sessionName);
		if (v != null)
			value = v;
	}

	public String getValue() {
		return value;
	}

	public void storeValue(HttpSession session) {
		session.setAttribute(sessionName, value);
	}
}
