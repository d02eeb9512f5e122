package com.ixravik.customviews.controllers.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravik.customviews.ViewsSite;
import com.ixravik.util.WebAppServer;
import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class ManagerSiteIntegrationWizardControllerTest {

	/** the chosen view is kept for the split, and the site's address goes to the outside wizard with the address to come back to */
	@Test
	public void theWizardRedirectsToTheOutsideWizard() throws Exception {
		final List asked = new ArrayList();
		HttpServer wizard = ViewsSite.site(x -> {
			asked.add(x.getRequestURI().toString());
			ViewsSite.answer(x, 200, new byte[0]);
		});
		Properties settings = new Properties();
		settings.setProperty("views.wizard.url", ViewsSite.url(wizard) + "/wizard");
		ViewsSite s = new ViewsSite(settings);
		try {
			s.loginManager();
			WebAppServer.Response r = s.web.get("/views/manager/wizard.html?view=default");
			assertTrue(r.body, r.body.contains("The view default takes the header and footer of the site at: <input name=\"targetSiteURL\""));
			assertEquals("default", s.web.session().getAttribute("wrapView"));

			r = s.web.post("/views/manager/wizard.html?view=default", "targetSiteURL=ftp://example");
			assertTrue(r.body, r.body.contains("<p class=\"error\">URL must begin with 'http://'</p>"));

			r = s.web.post("/views/manager/wizard.html", "targetSiteURL=http://shop.example/index.html");
			assertEquals(302, r.status);
			String to = r.header("Location");
			assertEquals(ViewsSite.url(wizard) + "/wizard?site=http%3A%2F%2Fshop.example%2Findex.html&recipient="
					+ URLEncoder.encode(s.web.url("/views/manager/split.html"), "UTF-8"), to);
			assertEquals(200, ((HttpURLConnection) new URL(to).openConnection()).getResponseCode());
			assertEquals(1, asked.size());
		} finally {
			s.stop();
			wizard.stop(0);
		}
	}
}
