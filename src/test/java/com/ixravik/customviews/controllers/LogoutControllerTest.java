package com.ixravik.customviews.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravik.customviews.ViewsSite;
import com.ixravik.util.WebAppServer;

import org.junit.Test;

public class LogoutControllerTest {

	/** logging out ends the session and sends the browser to the login page */
	@Test
	public void aUserLogsOut() throws Exception {
		ViewsSite s = new ViewsSite();
		try {
			assertEquals(302, s.web.post("/views/default/login.html", "userName=carl&password=pw2").status);
			assertEquals("c,a,b,", RequestListControllerTest.titles(s.web.get("/views/default/list.html").body));
			WebAppServer.Response r = s.web.get("/views/default/logout.html");
			assertEquals(302, r.status);
			assertTrue(r.header("Location"), r.header("Location").endsWith("/views/default/login.html"));
			assertTrue(s.web.get("/views/default/list.html").body.contains("Please <a href=\"login.html\">log in</a>"));
		} finally {
			s.stop();
		}
	}
}
