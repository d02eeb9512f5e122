package com.ixravik.E;

import com.ixravik.SessionHolder;
import com.ixravik.da.User;
import com.ixravik.da.WatchMode;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestTracking;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * Watches of requests. A watch is added, or raised to the mode given; a stronger one stays.
 */
public class RequestWatchUtil {

	public static void addWatch(Request request, User user, WatchMode mode) throws HibernateException {
		RequestTracking rt = RequestTracking.get(request, user);
		if (rt == null)
			save(new RequestTracking(request, user, mode));
		else if (mode.strongerThan(rt.getWatchMode())) {
			rt.setWatchMode(mode);
			save(rt);
		}
	}

	/** stores a new or changed watch of any kind of item */
	static void save(Object tracking) throws HibernateException {
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		try {
			s.saveOrUpdate(tracking);
			tx.commit();
		} catch (HibernateException e) {
			tx.rollback();
			throw e;
		}
	}
}
