package com.ixravik;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.cfg.Configuration;

/**
 * One Hibernate session per thread over the application's SessionFactory. The factory is handed
 * in by the web application's start (setSessionFactory(SessionFactory)); when none was, it is built from
 * hibernate.cfg.xml on the classpath.
 */
public class SessionHolder {

	private static SessionFactory factory = null;

	private static final ThreadLocal session = new ThreadLocal();

	public static synchronized SessionFactory getSessionFactory() throws HibernateException {
		if (factory == null)
			factory = new Configuration().configure().buildSessionFactory();
		return factory;
	}

	/** true once the web application has handed in its factory */
	public static synchronized boolean isConfigured() {
		return factory != null;
	}

	public static synchronized void setSessionFactory(SessionFactory sf) {
		factory = sf;
	}

	/** The current thread's session, opened on first use. */
	public static Session getSession() throws HibernateException {
		Session s = (Session) session.get();
		if (s == null || !s.isOpen()) {
			s = getSessionFactory().openSession();
			session.set(s);
		}
		return s;
	}

	public static Session currentSession() throws HibernateException {
		return getSession();
	}

	/** Flushes nothing: closes the current thread's session, if one is open. */
	public static void close() throws HibernateException {
		Session s = (Session) session.get();
		session.set(null);
		if (s != null && s.isOpen())
			s.close();
	}

	public static void release() throws HibernateException {
		close();
	}

	/** opens the current thread's session for a run of work */
	public static Session open() throws HibernateException {
		return getSession();
	}
}
