package com.ixravik.customviews.controllers.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixravik.customviews.ViewsSite;
import com.ixravik.util.WebAppServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ManagerInstallViewControllerTest {

	static String themes(ViewsSite s) throws Exception {
		return new String(Files.readAllBytes(new File(s.views(), "themes.xml").toPath()), "UTF-8");
	}

	static void assertRedirectsToList(WebAppServer.Response r) {
		assertEquals(r.body, 302, r.status);
		assertTrue(r.header("Location"), r.header("Location").endsWith("/views/manager/list.html"));
	}

	/** a view from a zip is installed under its name, then disabled, enabled, reloaded and removed */
	@Test
	public void aViewIsInstalledDisabledEnabledReloadedAndRemoved() throws Exception {
		ViewsSite s = new ViewsSite();
		try {
			s.loginManager();
			assertRedirectsToList(s.upload("/views/manager/install.html", "viewFile", "blue.zip", ViewsSite.viewZip("bluedir"), "viewName", "blue"));
			assertTrue(new File(s.views(), "bluedir/config.xml").exists());
			assertTrue(themes(s), themes(s).contains("<theme name=\"blue\" configFile=\"WEB-INF/customviews/bluedir/config.xml\"/>"));
			assertTrue(s.web.get("/views/manager/list.html").body.contains("/views/blue/\">blue</a>"));
			assertEquals(200, s.web.get("/views/blue/list.html").status);

			assertRedirectsToList(s.web.get("/views/manager/disable.html?view=blue"));
			assertEquals(404, s.web.get("/views/blue/list.html").status);
			assertTrue(themes(s).contains("disabled=\"true\""));
			assertRedirectsToList(s.web.get("/views/manager/enable.html?view=blue"));
			assertEquals(200, s.web.get("/views/blue/list.html").status);
			assertFalse(themes(s).contains("disabled"));
			assertRedirectsToList(s.web.get("/views/manager/reload.html?view=blue"));
			assertEquals(200, s.web.get("/views/blue/list.html").status);

			assertRedirectsToList(s.web.get("/views/manager/remove.html?view=blue"));
			assertEquals(404, s.web.get("/views/blue/list.html").status);
			assertFalse(themes(s).contains("blue"));
			assertFalse(new File(s.views(), "bluedir").exists());
			assertTrue(s.web.get("/views/manager/reload.html?view=blue").body.contains("The action on the view blue failed."));
		} finally {
			s.stop();
		}
	}

	/** an archive whose files are not all in one folder with its config.xml is refused, and nothing is installed */
	@Test
	public void anArchiveOfTheWrongStructureIsRefused() throws Exception {
		ViewsSite s = new ViewsSite();
		try {
			s.loginManager();
			WebAppServer.Response r = s.upload("/views/manager/install.html", "viewFile", "x.zip", ViewsSite.zip("config.xml", "<beans/>"), "viewName", "x");
			assertEquals(200, r.status);
			assertTrue(r.body, r.body.contains("<p class=\"error\">Archive MUST contain one and only one top level directory."));
			r = s.upload("/views/manager/install.html", "viewFile", "x.zip", ViewsSite.zip("x/views.xml", "<beans/>"), "viewName", "x");
			assertTrue(r.body, r.body.contains("does not contain a configuration file."));
			assertFalse(themes(s).contains("\"x\""));
			assertFalse(new File(s.views(), "x").exists());
		} finally {
			s.stop();
		}
	}
}
