package com.ixravik.setup.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravik.SessionHolder;
import com.ixravik.da.news.NewsTracking;
import com.ixravik.util.WebAppServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Statement;

import org.junit.Test;

public class UpdateDBSchemaControllerTest {

	/** an existing database that lacks a table: the update adds it and stores the version */
	@Test
	public void theSchemaUpdateBringsAnExistingDatabaseUpToTheMappings() throws Exception {
		WebAppServer web = new WebAppServer().start();
		try {
			// the database stays as it is when Hibernate starts again: only the update may add the table
			Path cfg = new File(web.root, "WEB-INF/hibernate.cfg.xml").toPath();
			Files.write(cfg, new String(Files.readAllBytes(cfg), "utf-8")
					.replaceAll("<property name=\"hbm2ddl.auto\">[^<]*</property>", "").getBytes("utf-8"));
			Statement st = SessionHolder.getSession().connection().createStatement();
			st.execute("drop table pcm_news_tracking");
			SessionHolder.close();

			WebAppServer.Response r = web.post("/setup/updateDB.html", "backupDB=false");
			assertTrue(r.body, r.body.contains("The database is up to date."));
			assertEquals(0, SessionHolder.getSession().find("from " + NewsTracking.class.getName()).size());
			SessionHolder.close();
			assertEquals("1.0", web.settings().getProperty("version"));
		} finally {
			web.stop();
		}
	}
}
