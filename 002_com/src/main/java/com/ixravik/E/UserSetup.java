package com.ixravik.E;

import com.ixravik.SessionHolder;
import com.ixravik.UserRole;
import com.ixravik.da.User;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * Adds a user to its organisation.
 */
public class UserSetup {

	/** saves the user and counts it in its organisation; role is who adds it, null for the setup */
	public static void createUser(User user, UserRole role) throws HibernateException {
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		try {
			s.save(user);
			user.getOrg().incUserCount();
			s.saveOrUpdate(user.getOrg());
			tx.commit();
		} catch (HibernateException e) {
			tx.rollback();
			throw e;
		}
	}
}
