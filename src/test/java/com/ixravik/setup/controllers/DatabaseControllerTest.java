package com.ixravik.setup.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravik.SessionHolder;
import com.ixravik.da.Organisation;
import com.ixravik.util.WebAppServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

public class DatabaseControllerTest {

	private static WebAppServer freshInstall() throws Exception {
		Properties notStarted = new Properties();
		notStarted.setProperty("started", "false");
		return new WebAppServer(notStarted).start();
	}

	private static String config(WebAppServer web) throws Exception {
		return new String(Files.readAllBytes(new File(web.root, "WEB-INF/hibernate.cfg.xml").toPath()), "utf-8");
	}

	/** HSQLDB in the application's folder: the configuration is saved, Hibernate started and the schema made */
	@Test
	public void theJdbcStepSetsUpAnHsqldbDatabase() throws Exception {
		WebAppServer web = freshInstall();
		try {
			WebAppServer.Response r = web.post("/setup/database.html", "dbtype=hsqldb&dbname=wiz&username=sa&password=");
			assertTrue(r.body, r.body.contains("The database is set up.") && r.body.contains("href=\"email.html\""));
			String url = "jdbc:hsqldb:" + new File(web.root, "WEB-INF").getAbsolutePath() + "/data/wiz";
			assertTrue(config(web), config(web).contains("<property name=\"connection.url\">" + url + "</property>"));
			assertEquals("hsqldb", web.settings().getProperty("db.type"));
			assertEquals(0, SessionHolder.getSession().find("from " + Organisation.class.getName()).size());
			SessionHolder.close();
		} finally {
			web.stop();
		}
	}

	/** a database the application can't reach: the form comes back with the error, nothing is saved */
	@Test
	public void wrongJdbcSettingsAreRefused() throws Exception {
		WebAppServer web = freshInstall();
		try {
			String before = config(web);
			WebAppServer.Response r = web.post("/setup/database.html", "dbtype=mysql&hostname=127.0.0.1:1&dbname=wiz&username=sa&password=x");
			assertEquals(200, r.status);
			assertTrue(r.body, r.body.contains("ERROR: Communications link failure"));
			assertTrue(r.body, r.body.contains("<form method=\"post\" action=\"database.html\">"));
			assertEquals(before, config(web));
		} finally {
			web.stop();
		}
	}
}
