/*
 * Exposes a request type to views under a viewer's role. Plain values come straight from the
 * wrapped type, and HTML is built either by escaping through the base class or through the shared
 * request type HTML helpers, so the icon markup matches what RequestWrapper produces for a
 * request's type.
 */
package com.ixravik.customviews.wrappers;

import com.ixravik.UserRole;
import com.ixravik.da.request.RequestType;
import com.ixravik.web.B.RequestTypeHtml;

public class RequestTypeWrapper extends ViewObjectWrapper {

	protected RequestType requestType = null;

	public String getColour() {
		return requestType.getColour();
	}

	public Integer getId() {
		return requestType.getId();
	}

	public String getName() {
		return requestType.getName();
	}

	/**
	 * A missing name renders as a non-breaking space.
	 */
	public String getNameHTML() {
		return htmlEscape(getName());
	}

	public String getShortName() {
		return requestType.getShortName();
	}

	public String getShortNameHTML() {
		return htmlEscape(getShortName());
	}

	public String getIconHTML() {
		return RequestTypeHtml.getIconHTML(requestType);
	}

	public String getNameAndIconHTML() {
		return RequestTypeHtml.getNameAndIconHTML(requestType);
	}

	public String toString() {
		return requestType.toString();
	}

	public boolean isActive() {
		return requestType.isActive();
	}

	public RequestTypeWrapper(RequestType rt, UserRole role) {
		super(role);
		requestType = rt;
	}

}
