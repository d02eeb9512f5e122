package com.ixravik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixravik.SessionHolder;
import com.ixravik.da.Organisation;
import com.ixravik.notify.RequestDeadlineThread;

import java.util.Properties;

import org.junit.Test;

public class WebAppListenerTest {

	/** the bootstrap configures the database and starts the deadline thread; the stop ends both */
	@Test
	public void theWebAppStartsAndStopsWithItsThreads() throws Exception {
		WebAppServer web = new WebAppServer().start();
		Thread deadline;
		try {
			assertNull(web.context.getUnavailableException());
			assertTrue(SessionHolder.isConfigured());
			assertEquals(0, SessionHolder.getSession().find("from " + Organisation.class.getName()).size());
			SessionHolder.close();
			deadline = RequestDeadlineThread.getThread();
			assertTrue(deadline.isAlive());
		} finally {
			web.stop();
		}
		deadline.join(5000);
		assertFalse(deadline.isAlive());
		assertFalse(SessionHolder.isConfigured());
	}

	/** before the setup has run, the application starts without its database and threads */
	@Test
	public void aWebAppNotSetUpSkipsTheBootstrap() throws Exception {
		Properties notStarted = new Properties();
		notStarted.setProperty("started", "false");
		SessionHolder.setSessionFactory((net.sf.hibernate.SessionFactory) null);
		WebAppServer web = new WebAppServer(notStarted).start();
		try {
			assertNull(web.context.getUnavailableException());
			assertFalse(SessionHolder.isConfigured());
			for (Thread t : Thread.getAllStackTraces().keySet())
				assertFalse(t.getName().equals("RequestDeadlineThread") && t.isAlive());
		} finally {
			web.stop();
		}
	}
}
