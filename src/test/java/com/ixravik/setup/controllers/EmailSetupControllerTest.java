package com.ixravik.setup.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravik.util.WebAppServer;

import java.util.Properties;

import org.junit.Test;

public class EmailSetupControllerTest {

	@Test
	public void theEmailStepSavesTheMailSettings() throws Exception {
		WebAppServer web = new WebAppServer().start();
		try {
			WebAppServer.Response r = web.post("/setup/email.html",
					"smtpURL=smtp.example.org&domainName=http%3A%2F%2Fhelp.example.org&adminEmailAddress=admin%40example.org");
			assertTrue(r.body, r.body.contains("The e-mail settings are saved.") && r.body.contains("href=\"organisation.html\""));
			Properties settings = web.settings();
			assertEquals("smtp.example.org", settings.getProperty("mail.smtp.host"));
			assertEquals("help.example.org", settings.getProperty("host"));
			assertEquals("admin@example.org", settings.getProperty("admin.email"));
		} finally {
			web.stop();
		}
	}
}
