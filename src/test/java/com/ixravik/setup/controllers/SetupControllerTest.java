package com.ixravik.setup.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravik.util.WebAppServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

public class SetupControllerTest {

	/** a fresh install: the welcome step writes the logging set-up and the about page and stores the version and host */
	@Test
	public void theWelcomeStepPreparesAFreshInstall() throws Exception {
		Properties notStarted = new Properties();
		notStarted.setProperty("started", "false");
		WebAppServer web = new WebAppServer(notStarted).start();
		try {
			WebAppServer.Response r = web.get("/setup/welcome.html");
			assertEquals(200, r.status);
			assertTrue(r.body, r.body.contains("href=\"database.html\""));
			Properties settings = web.settings();
			assertEquals("1.0", settings.getProperty("version"));
			assertEquals("127.0.0.1:" + web.url("").replaceAll(".*:", ""), settings.getProperty("host"));
			assertEquals("<p>Version 1.0</p>", new String(Files.readAllBytes(new File(web.root, "WEB-INF/about.html").toPath()), "utf-8"));
			Properties log4j = new Properties();
			log4j.load(new java.io.FileInputStream(new File(web.root, "WEB-INF/log4j.properties")));
			assertEquals(new File(web.root, "WEB-INF/web.log").getPath(), log4j.getProperty("log4j.appender.file.File"));
		} finally {
			web.stop();
		}
	}

	/** once the setup has run, the wizard sends its visitor to the schema update */
	@Test
	public void aSetUpApplicationGoesToTheSchemaUpdate() throws Exception {
		WebAppServer web = new WebAppServer().start();
		try {
			WebAppServer.Response r = web.get("/setup/welcome.html");
			assertEquals(302, r.status);
			assertTrue(r.header("Location"), r.header("Location").endsWith("/setup/updateDB.html"));
		} finally {
			web.stop();
		}
	}
}
