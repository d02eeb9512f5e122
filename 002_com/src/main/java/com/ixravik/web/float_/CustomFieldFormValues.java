package com.ixravik.web.float_;

import com.ixravik.UserRole;
import com.ixravik.da.CustomField;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestCustomFieldValue;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.HibernateException;

/**
 * The custom field values of a new request: from the submitted form, or else the fields'
 * defaults. Only the supplier's active request fields that the role may see count.
 */
public class CustomFieldFormValues {

	private final UserRole role;
	private final HttpServletRequest request;

	public CustomFieldFormValues(UserRole role, HttpServletRequest request) {
		this.role = role;
		this.request = request;
	}

	private static List fields(UserRole role) throws HibernateException {
		return CustomField.getCustomFieldsForRequestsActive(role.getHostOrg().getId());
	}

	/** the values the form gives, or null when it gives none */
	public RequestCustomFieldValue getFormValues() throws HibernateException {
		RequestCustomFieldValue v = null;
		for (Iterator it = fields(role).iterator(); it.hasNext();) {
			CustomField cf = (CustomField) it.next();
			String value = request.getParameter(CustomFieldFormParam.getFormParamName(cf));
			if (value != null && role.canSeeCustomField(cf)) {
				if (v == null)
					v = new RequestCustomFieldValue();
				v.setCFValue(value, cf.getNumber());
			}
		}
		return v;
	}

	/** the fields' default values for the request, or null when there are no fields */
	public static RequestCustomFieldValue getDefaultValues(Request req, UserRole role) throws HibernateException {
		RequestCustomFieldValue v = null;
		for (Iterator it = fields(role).iterator(); it.hasNext();) {
			CustomField cf = (CustomField) it.next();
			if (v == null)
				v = new RequestCustomFieldValue();
			v.setCFValue(cf.getDefaultValue(), cf.getNumber());
		}
		if (v != null)
			v.setRequest(req);
		return v;
	}
}
