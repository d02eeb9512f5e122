package com.ixravik.E;

import com.ixravik.SessionHolder;
import com.ixravik.da.request.RequestCustomFieldValue;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * Stores a request's custom field values.
 */
public class CustomFieldValueService {

	public static void saveCustomFieldValue(RequestCustomFieldValue value) throws HibernateException {
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		try {
			s.saveOrUpdate(value);
			tx.commit();
		} catch (HibernateException e) {
			tx.rollback();
			throw e;
		}
	}
}
