package com.ixravik.web.B;

import com.ixravik.MarkupUtil;
import com.ixravik.da.request.RequestType;

/**
 * HTML of a request type: its icon (stored under composeIconFileName), its name, its short
 * name, or icon and name.
 */
public class RequestTypeHtml {

	/** the icon, "" when the type has none */
	public static String getIconHTML(RequestType t) {
		if (t == null || t.getIconFileName() == null)
			return "";
		return "<img src=\"icons/" + t.composeIconFileName() + "\" alt=\"" + MarkupUtil.escapeHtml(t.getName()) + "\"/>";
	}

	/** the name */
	public static String getNameHTML(RequestType t) {
		return t == null ? "" : MarkupUtil.escapeHtml(t.getName());
	}

	/** the short name */
	public static String getShortNameHTML(RequestType t) {
		return t == null ? "" : MarkupUtil.escapeHtml(t.getShortName());
	}

	/** the icon and the name */
	public static String getNameAndIconHTML(RequestType t) {
		String icon = getIconHTML(t);
		return icon.length() == 0 ? getNameHTML(t) : icon + " " + getNameHTML(t);
	}
}
