package com.ixravik.E;

import com.ixravik.SessionHolder;

import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * Deletes a list of persistent objects in one transaction.
 */
public class ObjectDeleter {

	public static void deleteAll(List objects) throws HibernateException {
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		try {
			for (Iterator it = objects.iterator(); it.hasNext();)
				s.delete(it.next());
			tx.commit();
		} catch (HibernateException e) {
			tx.rollback();
			throw e;
		}
	}
}
