package com.ixravik.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravik.SessionHolder;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.util.WebAppServer;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.Properties;

import javax.mail.internet.MimeMessage;

import net.sf.hibernate.Session;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The error pages that web.xml names, answering in the running web application. */
public class ErrorPagesTest {

	private static GreenMail mail;
	private static WebAppServer web;

	/** the reports go to two addresses, the one-line report to a third */
	@BeforeClass
	public static void start() throws Exception {
		mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
		mail.start();
		Properties p = new Properties();
		p.setProperty("mail.smtp.host", "127.0.0.1");
		p.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
		p.setProperty("error.report.to", "dev@sup.example,ops@sup.example");
		p.setProperty("error.sms.to", "sms@sup.example");
		web = new WebAppServer(p).start();
	}

	@AfterClass
	public static void stop() throws Exception {
		web.stop();
		mail.stop();
	}

	@Test
	public void anUnknownUrlGetsThe404Page() throws Exception {
		WebAppServer.Response r = web.get("/no/such/page.html");
		assertEquals(404, r.status);
		assertTrue(r.body, r.body.contains("Sorry, the URL you entered refers to a non-existent file"));
	}

	/** a supplier user copies a user of a supplier that does not exist: the page fails */
	@Test
	public void anErrorInAPageGetsTheErrorPage() throws Exception {
		Session s = SessionHolder.getSession();
		Organisation sup = new Organisation();
		sup.setName("Sup");
		s.save(sup);
		User sam = new User(sup);
		sam.setLogin("sam");
		s.save(sam);
		s.flush();
		SessionHolder.close();
		web.login(new SupplierUserRole(sam));

		WebAppServer.Response r = web.get("/manager/CopySupplierUser.jsp?supplier_id=none&user_id=1");
		assertEquals(500, r.status);
		assertTrue(r.body, r.body.contains("an error has occurred."));
		assertTrue(r.body, r.body.contains("by Email (2) and SMS (1)"));
		MimeMessage[] m = mail.getReceivedMessages();
		assertEquals(3, m.length);
		assertEquals("dev@sup.example", m[0].getAllRecipients()[0].toString());
		String report = GreenMailUtil.getBody(m[0]);
		assertTrue(report, report.contains("Request URI:/manager/CopySupplierUser.jsp"));
		assertTrue(report, report.contains("sam from Sup role class :com.ixravik.SupplierUserRole"));
		assertEquals("sms@sup.example", m[2].getAllRecipients()[0].toString());
		assertTrue(GreenMailUtil.getBody(m[2]).startsWith(" Msg:"));
	}
}
