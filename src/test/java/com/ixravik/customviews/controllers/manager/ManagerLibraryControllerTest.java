package com.ixravik.customviews.controllers.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixravik.customviews.ViewsSite;
import com.ixravik.util.WebAppServer;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class ManagerLibraryControllerTest {

	/**
	 * the library's views are listed (those installed already without an install button, one without a category type
	 * too), and one is installed from it
	 */
	@Test
	public void aViewIsInstalledFromTheLibrary() throws Exception {
		final List asked = new ArrayList();
		HttpServer library = ViewsSite.site(x -> {
			asked.add(x.getRequestURI().toString());
			if (x.getRequestURI().getPath().equals("/lib/listExternal"))
				ViewsSite.answer(x, 200, ("<themes><theme name=\"green\"><author>Ann</author><description>All green</description><categoryType>1</categoryType></theme>"
						+ "<theme name=\"default\"><categoryType>0</categoryType></theme><theme name=\"blue\"/></themes>").getBytes(StandardCharsets.UTF_8));
			else if (x.getRequestURI().getPath().equals("/lib/download"))
				ViewsSite.answer(x, 200, ViewsSite.viewZip("green"));
			else
				ViewsSite.answer(x, 404, new byte[0]);
		});
		Properties settings = new Properties();
		settings.setProperty("views.library.url", ViewsSite.url(library) + "/lib");
		ViewsSite s = new ViewsSite(settings);
		try {
			s.loginManager();
			WebAppServer.Response r = s.web.get("/views/manager/library.html");
			assertEquals(200, r.status);
			assertTrue(r.body, r.body.contains("<b>green</b> Ann All green\n Name: <input name=\"url\"/>"));
			assertTrue(r.body, r.body.contains("<b>default</b>  \n</p>"));
			assertTrue(r.body, r.body.contains("<b>blue</b>  \n Name: <input name=\"url\"/>"));

			r = s.web.post("/views/manager/library.html", "remoteName=green&url=lime");
			assertTrue(r.body, r.body.contains("The view green is installed as <a href=\"../lime/list.html\">lime</a>."));
			assertEquals("/lib/download?view=green&remoteUser=sam&remoteEmail=&autoInstall=true&remoteOrg=Sup", asked.get(1));
			assertTrue(ManagerInstallViewControllerTest.themes(s).contains("<theme name=\"lime\" configFile=\"WEB-INF/customviews/green/config.xml\"/>"));
			assertEquals(200, s.web.get("/views/lime/list.html").status);

			r = s.web.post("/views/manager/library.html", "remoteName=green&url=lime+2");
			assertTrue(r.body, r.body.contains("<p class=\"error\">URL must contain only letters or numbers, with no spaces</p>"));
			assertEquals(2, asked.size());
		} finally {
			s.stop();
			library.stop(0);
		}
	}

	/** a library that cannot be reached shows as an error of the page */
	@Test
	public void anUnreachableLibraryIsAnError() throws Exception {
		HttpServer library = ViewsSite.site(x -> ViewsSite.answer(x, 500, new byte[0]));
		Properties settings = new Properties();
		settings.setProperty("views.library.url", ViewsSite.url(library));
		ViewsSite s = new ViewsSite(settings);
		try {
			s.loginManager();
			WebAppServer.Response r = s.web.get("/views/manager/library.html");
			assertTrue(r.body, r.body.contains("<p class=\"error\">Internal Server Error : " + ViewsSite.url(library) + "/listExternal</p>"));
			assertFalse(r.body, r.body.contains("class=\"view\""));
		} finally {
			s.stop();
			library.stop(0);
		}
	}
}
