package com.ixravik;

import net.sf.hibernate.HibernateException;

/**
 * Re-reads a role's user (or client user) from the database in the current thread's session.
 */
public class Refresher {

	public static void refresh(Object o) throws HibernateException {
		if (o != null)
			SessionHolder.getSession().refresh(o);
	}
}
