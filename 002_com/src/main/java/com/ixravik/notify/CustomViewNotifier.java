package com.ixravik.notify;

import com.ixravik.SessionHolder;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * The queue of notification events: a published event is stored, unprocessed, and the
 * processing thread of its supplier is woken to take it.
 */
public class CustomViewNotifier {

	private static CustomViewNotifier instance = null;

	public static synchronized CustomViewNotifier getInstance() {
		if (instance == null)
			instance = new CustomViewNotifier();
		return instance;
	}


	public void publishEvent(NotificationEvent event) throws HibernateException {
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		try {
			s.save(event);
			tx.commit();
		} catch (HibernateException e) {
			tx.rollback();
			throw e;
		}
		EventThreadManager.notifyThread(event.getSupplier());
	}


	/** drops the queue when the web application stops */
	public static synchronized void cleanup() {
		instance = null;
	}
}
