package com.ixravik.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A page listing items. Its parameters come from the request, or else from the session, where
 * they are kept under names that begin with the list's name.
 */
public abstract class ListPage {

	/** the list's name */
	public abstract String getListName();

	/** takes the list's parameters from the request, else from the session */
	public void readParameters(HttpServletRequest request, HttpSession session) {
	}

	/** keeps the list's parameters in the session */
	public void storeParameters(HttpSession session) {
	}
}
