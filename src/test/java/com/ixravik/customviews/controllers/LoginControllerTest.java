package com.ixravik.customviews.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixravik.UserRole;
import com.ixravik.customviews.ViewsSite;
import com.ixravik.util.WebAppServer;
import com.ixravik.web.LoginHelper;

import org.junit.Test;

public class LoginControllerTest {

	/** a user of the site's supplier logs in: the session holds the role and the view's list follows */
	@Test
	public void aUserLogsIn() throws Exception {
		ViewsSite s = new ViewsSite();
		try {
			assertTrue(s.web.get("/views/default/list.html").body.contains("Please <a href=\"login.html\">log in</a>"));
			WebAppServer.Response r = s.web.post("/views/default/login.html", "userName=carl&password=pw2");
			assertEquals(302, r.status);
			assertTrue(r.header("Location"), r.header("Location").endsWith("/views/default/list.html"));
			UserRole role = (UserRole) s.web.session().getAttribute(LoginHelper.ROLE);
			assertEquals("carl", role.getUser().getLogin());
			assertTrue(role.isClientUser());
			assertEquals("c,a,b,", RequestListControllerTest.titles(s.web.get("/views/default/list.html").body));
		} finally {
			s.stop();
		}
	}

	/** a wrong password gets the form again with the refusal, and no role */
	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		ViewsSite s = new ViewsSite();
		try {
			WebAppServer.Response r = s.web.post("/views/default/login.html", "userName=carl&password=pw");
			assertEquals(200, r.status);
			assertTrue(r.body, r.body.contains("<p class=\"error\">Login credentials rejected</p>"));
			assertTrue(r.body, r.body.contains("<input type=\"password\" name=\"password\"/>"));
			assertNull(s.web.session().getAttribute(LoginHelper.ROLE));
		} finally {
			s.stop();
		}
	}
}
