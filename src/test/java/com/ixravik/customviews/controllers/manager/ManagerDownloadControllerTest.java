package com.ixravik.customviews.controllers.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravik.customviews.ViewsSite;
import com.ixravik.util.WebAppServer;

import java.io.ByteArrayInputStream;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;

public class ManagerDownloadControllerTest {

	/** a view's folder comes as a zip named after the view; only a manager may have it */
	@Test
	public void aViewIsDownloadedAsAZip() throws Exception {
		ViewsSite s = new ViewsSite();
		try {
			assertEquals(302, s.web.get("/views/manager/download.html?view=default").status);
			s.loginClient();
			assertEquals(403, s.web.get("/views/manager/download.html?view=default").status);

			s.loginManager();
			WebAppServer.Response r = s.web.get("/views/manager/download.html?view=default");
			assertEquals(200, r.status);
			assertEquals("application/x-zip-compressed", r.header("Content-Type"));
			assertEquals("attachment; filename=\"default.zip\"", r.header("Content-Disposition"));
			TreeSet names = new TreeSet();
			ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(r.bytes));
			for (ZipEntry e; (e = z.getNextEntry()) != null;)
				names.add(e.getName());
			assertEquals("[default/config.xml, default/settings/README.txt, default/viewInfo.xml]", names.toString());

			assertTrue(s.web.get("/views/manager/download.html?view=nosuch").body.contains("The view nosuch cannot be downloaded."));
		} finally {
			s.stop();
		}
	}
}
