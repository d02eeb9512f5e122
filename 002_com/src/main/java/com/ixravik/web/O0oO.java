package com.ixravik.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A whole-number page parameter kept in the session; the default where it is not a number.
 */
public class O0oO extends for_ {

	private final int dflt;

	public O0oO(String name, String sessionName, int dflt) {
		super(name, sessionName, null);
		this.dflt = dflt;
	}

	public void o00000(HttpServletRequest request, HttpSession session) {
		super__4(request, session);
	}

	public void o00000(HttpSession session) {
		super__5(session);
	}

	public int o00000() {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return dflt;
		}
	}
}
