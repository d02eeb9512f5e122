package com.ixravik.F;

import com.ixravik.da.CustomField;

/**
 * The choice provider of a custom field.
 */
public class C {

	public static o0OO o00000(CustomField field) {
		return new o0OO();
	}
}
