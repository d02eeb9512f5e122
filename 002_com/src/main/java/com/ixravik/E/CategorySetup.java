package com.ixravik.E;

import com.ixravik.SessionHolder;
import com.ixravik.UserRole;
import com.ixravik.da.Category;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * Saves a supplier's categories; role is the supplier user who makes the change.
 */
public class CategorySetup {

	public static void saveCategory(Category cat, UserRole role) throws HibernateException {
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		try {
			s.saveOrUpdate(cat);
			tx.commit();
		} catch (HibernateException e) {
			tx.rollback();
			throw e;
		}
	}
}
