package com.ixravik.F;

import com.ixravik.da.CustomField;
import com.ixravik.da.CustomFieldChoice;
import com.ixravik.da.request.Request;

import java.util.List;

import net.sf.hibernate.HibernateException;

/**
 * Gives the choices of a choice custom field: the ones stored for the field.
 */
public class ChoiceProvider {

	public List getChoices(CustomField field, Request request) throws HibernateException {
		return CustomFieldChoice.getChoices(field);
	}
}
