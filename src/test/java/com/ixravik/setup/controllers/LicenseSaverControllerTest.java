package com.ixravik.setup.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixravik.util.WebAppServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class LicenseSaverControllerTest {

	/** the text is saved as the licence file, and the licence check refuses it */
	@Test
	public void aMadeUpLicenceIsRefused() throws Exception {
		WebAppServer web = new WebAppServer().start();
		try {
			WebAppServer.Response r = web.post("/setup/saveLicense.html", "licenseText=licensed+to+anyone");
			assertEquals(500, r.status);
			assertFalse(r.body, r.body.contains("The licence is saved."));
			assertEquals("licensed to anyone", new String(Files.readAllBytes(new File(web.root, "WEB-INF/license.txt").toPath()), "utf-8"));
		} finally {
			web.stop();
		}
	}
}
