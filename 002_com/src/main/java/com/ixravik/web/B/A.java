package com.ixravik.web.B;

import com.ixravik.C;
import com.ixravik.da.request.RequestType;

/**
 * HTML of a request type: its icon (stored under composeIconFileName), its name, its short
 * name, or icon and name.
 */
public class A {

	/** the icon, "" when the type has none */
	public static String Õ00000(RequestType t) {
		if (t == null || t.getIconFileName() == null)
			return "";
		return "<img src=\"icons/" + t.composeIconFileName() + "\" alt=\"" + C.o00000(t.getName()) + "\"/>";
	}

	/** the name */
	public static String õ00000(RequestType t) {
		return t == null ? "" : C.o00000(t.getName());
	}

	/** the short name */
	public static String o00000(RequestType t) {
		return t == null ? "" : C.o00000(t.getShortName());
	}

	/** the icon and the name */
	public static String Ó00000(RequestType t) {
		String icon = Õ00000(t);
		return icon.length() == 0 ? õ00000(t) : icon + " " + õ00000(t);
	}
}
