package com.ixravik.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravik.SessionHolder;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.util.WebAppServer;

import net.sf.hibernate.Session;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The error pages that web.xml names, answering in the running web application. */
public class ErrorPagesTest {

	private static WebAppServer web;

	@BeforeClass
	public static void start() throws Exception {
		web = new WebAppServer().start();
	}

	@AfterClass
	public static void stop() throws Exception {
		web.stop();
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
		SessionHolder.o00000();
		web.login(new SupplierUserRole(sam));

		WebAppServer.Response r = web.get("/manager/CopySupplierUser.jsp?supplier_id=none&user_id=1");
		assertEquals(500, r.status);
		assertTrue(r.body, r.body.contains("an error has occurred."));
	}
}
