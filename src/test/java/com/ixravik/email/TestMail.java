package com.ixravik.email;

import com.ixravik.SessionHolder;
import com.ixravik.A.XslCache;
import com.ixravik.da.ClientUser;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.da.WebDb;
import com.ixravik.notify.EventThreadManager;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationEngine;
import com.ixravik.util.ThreadRegistry;
import com.ixravik.util.WebAppListener;
import com.ixravik.util.WebAppSettings;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.Transaction;

/**
 * Test fixture of the mail: GreenMail's SMTP and POP3 servers on free ports of 127.0.0.1, the
 * settings of the web application (src/main/webapp/WEB-INF: its engine configuration and
 * stylesheets) with the SMTP server pointed at them, and the test database (WebDb) whose
 * supplier Sup (sup@sup.example) has the users sam and sue, and the client Cli carl and cleo,
 * each with the mail address login@sup.example or login@cli.example.
 */
public class TestMail {

	public final GreenMail mail = new GreenMail(new ServerSetup[] {
			new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort(), new ServerSetup(0, "127.0.0.1", "pop3").dynamicPort() });
	public final WebDb db;
	public User sue, cleo;
	private final SessionFactory factory;

	public TestMail() throws Exception {
		this(null);
	}

	/** the test database on this factory's database, or in memory for null */
	public TestMail(SessionFactory factory) throws Exception {
		this.factory = factory;
		mail.start();
		WebAppSettings cf = WebAppSettings.getInstance();
		cf.setBaseDir("src/main/webapp/WEB-INF");
		cf.setProperty("mail.smtp.host", "127.0.0.1");
		cf.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
		XslCache.getInstance().setStylesheetDir("src/main/webapp/WEB-INF/xsl");
		WebAppListener.setContextRootPath("src/main/webapp");
		NotificationEngine.cleanup();
		db = factory == null ? new WebDb() : new WebDb(factory);
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		s.update(db.sup);
		db.sup.setEmail("sup@sup.example");
		s.update(db.sam);
		db.sam.setEmail("sam@sup.example");
		s.update(db.carl);
		db.carl.setEmail("carl@cli.example");
		sue = user("sue", db.sup, "sup");
		cleo = user("cleo", db.cli, "cli");
		s.save(new ClientUser(db.cliOrg, cleo));
		tx.commit();
		SessionHolder.close();
	}

	private User user(String login, Organisation org, String domain) throws Exception {
		User u = new User(org);
		u.setLogin(login);
		u.setEmail(login + "@" + domain + ".example");
		SessionHolder.getSession().save(u);
		return u;
	}

	/** waits until the supplier's processing thread has taken every event */
	public void waitProcessed() throws Exception {
		for (int i = 0; i < 200; i++) {
			boolean done = NotificationEvent.getPendingEvents(db.sup, SessionHolder.getSession()).isEmpty();
			SessionHolder.close();
			if (done)
				return;
			Thread.sleep(100);
		}
		throw new AssertionError("events still pending");
	}

	/** the receivers of the mails received so far, sorted */
	public String receivers() throws Exception {
		java.util.List l = new java.util.ArrayList();
		javax.mail.internet.MimeMessage[] m = mail.getReceivedMessages();
		for (int i = 0; i < m.length; i++)
			l.add(((javax.mail.internet.InternetAddress) m[i].getAllRecipients()[0]).getAddress());
		java.util.Collections.sort(l);
		return String.join(" ", l);
	}

	public void stop() {
		EventThreadManager.removeAllThreads();
		ThreadRegistry.stopAll();
		mail.stop();
		// a factory handed in is closed: on MariaDB its pooled connections hold the tables they
		// read, and the next schema change waits for them
		if (factory != null)
			try {
				factory.close();
			} catch (net.sf.hibernate.HibernateException e) {
				throw new IllegalStateException(e);
			}
	}
}
