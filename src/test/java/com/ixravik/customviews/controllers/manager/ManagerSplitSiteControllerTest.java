package com.ixravik.customviews.controllers.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixravik.customviews.ViewsSite;
import com.ixravik.util.WebAppServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class ManagerSplitSiteControllerTest {

	static final String PAGE = "<html><body><img src=\"/logo.gif\"/>[content]<a href=\"/about.html\">About</a></body></html>";

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * the site's page around the content is the view's header and footer, with the site's links; the view
	 * then leads to that site; a page the site does not give changes nothing, nor does an end past the page
	 */
	@Test
	public void theSitesPageGivesTheViewItsHeaderAndFooter() throws Exception {
		HttpServer site = ViewsSite.site(x -> {
			if (x.getRequestURI().getPath().equals("/shop/index.html"))
				ViewsSite.answer(x, 200, PAGE.getBytes(StandardCharsets.UTF_8));
			else
				ViewsSite.answer(x, 404, new byte[0]);
		});
		ViewsSite s = new ViewsSite();
		try {
			s.loginManager();
			s.web.get("/views/manager/wizard.html?view=default");
			String shop = ViewsSite.url(site) + "/shop";
			int start = PAGE.indexOf("[content]"), end = start + "[content]".length();

			WebAppServer.Response r = s.web.get("/views/manager/split.html?url=" + shop + "/index.html&start=" + start + "&end=" + end);
			assertTrue(r.body, r.body.contains("The view default now has the header and footer of " + shop + "/index.html."));
			File header = new File(s.views(), "default/header.html"), footer = new File(s.views(), "default/footer.html");
			assertEquals("<html><body><img src=\"" + shop + "/logo.gif\"/>", read(header));
			assertEquals("<a href=\"" + shop + "/about.html\">About</a></body></html>", read(footer));
			assertTrue(read(new File(s.views(), "default/config.xml")), read(new File(s.views(), "default/config.xml"))
					.contains("<property name=\"integratedSiteURL\">\n      <value>" + shop + "</value>"));

			r = s.web.get("/views/default/images/logo.gif");
			assertEquals(302, r.status);
			assertEquals(shop + "/images/logo.gif", r.header("Location"));

			r = s.web.get("/views/manager/split.html?url=" + shop + "/index.html&start=" + start + "&end=" + (PAGE.length() + 1));
			assertTrue(r.body, r.body.contains("end: " + (PAGE.length() + 1) + " is no position in the page."));
			assertFalse(r.body, r.body.contains("start:"));

			r = s.web.get("/views/manager/split.html?url=" + shop + "/gone.html&start=1&end=2");
			assertTrue(r.body, r.body.contains(shop + "/gone.html: 404 : Not Found"));
			assertEquals("<html><body><img src=\"" + shop + "/logo.gif\"/>", read(header));
			assertFalse(read(new File(s.views(), "default/config.xml")).contains("gone"));
		} finally {
			s.stop();
			site.stop(0);
		}
	}
}
