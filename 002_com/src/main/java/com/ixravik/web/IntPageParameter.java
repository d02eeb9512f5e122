package com.ixravik.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A whole-number page parameter kept in the session; the default where it is not a number.
 */
public class IntPageParameter extends PageParameter {

	private final int dflt;

	public IntPageParameter(String name, String sessionName, int dflt) {
		super(name, sessionName, null);
		this.dflt = dflt;
	}



	public int getIntValue() {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return dflt;
		}
	}
}
