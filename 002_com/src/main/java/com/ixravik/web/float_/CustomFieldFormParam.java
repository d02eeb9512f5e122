package com.ixravik.web.float_;

import com.ixravik.da.CustomField;

/**
 * The form parameter that carries a custom field's value: "cf_" and the field's slot number.
 */
public class CustomFieldFormParam {

	public static String getFormParamName(CustomField field) {
		return "cf_" + field.getNumber();
	}
}
