package com.ixravik.customviews.controllers.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixravik.customviews.ViewsSite;
import com.ixravik.util.WebAppServer;
import com.ixravik.util.WebAppSettings;

import java.io.File;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

public class ManageSharedResourcesTest {

	/** a file within the size limit is uploaded, listed, downloaded and deleted; one past it is refused */
	@Test
	public void sharedFilesAreUploadedListedDownloadedAndDeleted() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("upload.maxSize", "2048");
		ViewsSite s = new ViewsSite(settings);
		try {
			s.loginManager();
			byte[] logo = new byte[2000];
			Arrays.fill(logo, (byte) 7);
			WebAppServer.Response r = s.upload("/views/manager/shared.html", "file", "logo.gif", logo);
			assertTrue(r.body, r.body.contains("<p>Uploaded: logo.gif</p>"));
			assertTrue(r.body, r.body.contains("<a href=\"shared.html?download=logo.gif\">logo.gif</a></td><td>1 KB</td>"));
			File shared = new File(s.views(), "shared/logo.gif");
			assertEquals(2000, shared.length());

			r = s.upload("/views/manager/shared.html", "file", "big.gif", new byte[2049]);
			assertTrue(r.body, r.body.contains("<p class=\"error\">The file you are trying to upload is larger than the maximum alllowed (2 KB)</p>"));
			assertFalse(new File(s.views(), "shared/big.gif").exists());

			r = s.web.get("/views/manager/shared.html?download=logo.gif");
			assertEquals("attachment; filename=\"logo.gif\"", r.header("Content-Disposition"));
			assertTrue(Arrays.equals(logo, r.bytes));

			assertTrue(s.web.get("/views/manager/shared.html?delete=logo.gif").body.contains("<p>Delete logo.gif? <a href=\"shared.html?delete=logo.gif&amp;confirm=yes\">"));
			assertTrue(shared.exists());
			r = s.web.get("/views/manager/shared.html?delete=logo.gif&confirm=yes");
			assertTrue(r.body, r.body.contains("<p>Deleted: logo.gif</p>"));
			assertFalse(r.body, r.body.contains("download=logo.gif"));
			assertTrue(r.body, r.body.contains("download=README.txt"));
			assertFalse(shared.exists());
		} finally {
			WebAppSettings.getInstance().setProperty("upload.maxSize", "1048576");
			s.stop();
		}
	}
}
