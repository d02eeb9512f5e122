package com.ixravik.web.thissuper;

import com.ixravik.MarkupUtil;
import com.ixravik.da.Priority;

/**
 * HTML of a request priority: its icon (stored under composeIconFileName), its name, or both.
 */
public class PriorityHtml {

	/** the icon, "" when the priority has none */
	public static String getIconHTML(Priority p) {
		if (p == null || p.getIconFileName() == null)
			return "";
		return "<img src=\"icons/" + p.composeIconFileName() + "\" alt=\"" + MarkupUtil.escapeHtml(p.getName()) + "\"/>";
	}

	/** the name */
	public static String getNameHTML(Priority p) {
		return p == null ? "" : MarkupUtil.escapeHtml(p.getName());
	}

	/** the icon and the name */
	public static String getNameAndIconHTML(Priority p) {
		String icon = getIconHTML(p);
		return icon.length() == 0 ? getNameHTML(p) : icon + " " + getNameHTML(p);
	}
}
