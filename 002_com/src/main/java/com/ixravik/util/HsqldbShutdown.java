package com.ixravik.util;

import com.ixravik.SessionHolder;

import java.sql.SQLException;
import java.sql.Statement;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.dialect.HSQLDialect;
import net.sf.hibernate.engine.SessionFactoryImplementor;

/**
 * Shuts the web application's HSQLDB database down when the application stops, so that a file
 * database is written out and closed. Other databases are left alone.
 */
public class HsqldbShutdown {

	public void shutdown() throws HibernateException {
		if (!SessionHolder.isConfigured())
			return;
		SessionFactoryImplementor sf = (SessionFactoryImplementor) SessionHolder.getSessionFactory();
		if (!(sf.getDialect() instanceof HSQLDialect))
			return;
		Session s = sf.openSession();
		try {
			Statement st = s.connection().createStatement();
			st.execute("SHUTDOWN");
			st.close();
		} catch (SQLException e) {
			throw new HibernateException(e);
		} finally {
			s.close();
		}
	}
}
