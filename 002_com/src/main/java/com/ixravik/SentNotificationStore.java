package com.ixravik;

import com.ixravik.notify.SentNotification;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * The log of sent notifications: each delivery, or failed delivery, is stored in its own
 * transaction.
 */
public class SentNotificationStore {

	public static void save(SentNotification info) throws HibernateException {
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		try {
			info.insert(s);
			tx.commit();
		} catch (HibernateException e) {
			tx.rollback();
			throw e;
		}
	}
}
