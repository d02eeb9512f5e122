package com.ixravik.webservice;

import static org.junit.Assert.assertEquals;

import com.ixravik.util.WebAppServer;

import org.junit.Test;

public class AxisServicesDeployTest {

	/** GET lists the WEB-INF folders whose descriptors the servlet applied */
	@Test
	public void getListsTheServiceFolders() throws Exception {
		WebAppServer web = new WebAppServer().start();
		try {
			WebAppServer.Response r = web.get("/AxisServicesDeploy");
			assertEquals(200, r.status);
			assertEquals("services : services", r.body.trim());
		} finally {
			web.stop();
		}
	}
}
