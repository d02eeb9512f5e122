package com.ixravik.E;

import com.ixravik.SessionHolder;
import com.ixravik.UserRole;
import com.ixravik.da.User;

import java.util.Date;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.apache.log4j.Logger;

/**
 * Records a login: the user's last login time is stored, and the address it came from logged.
 */
public class C {

	public static void o00000(UserRole role, String remoteAddr) throws HibernateException {
		User u = role.getUser();
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		try {
			u.setLastLogin(new Date());
			s.saveOrUpdate(u);
			tx.commit();
		} catch (HibernateException e) {
			tx.rollback();
			throw e;
		}
		Logger.getLogger(C.class).info("login of " + u.getLogin() + " from " + remoteAddr);
	}
}
