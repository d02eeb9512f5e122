package com.ixravik.customviews;

import static org.junit.Assert.assertEquals;

import com.ixravik.util.WebAppServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class ThemeInterceptorTest {

	/** a view that is not installed, or is disabled in the views' file, is not found; the manager's pages are no view */
	@Test
	public void anUnknownOrDisabledViewIsNotFound() throws Exception {
		WebAppServer web = new WebAppServer();
		File themes = new File(web.root, "WEB-INF/customviews/themes.xml");
		String xml = new String(Files.readAllBytes(themes.toPath()), StandardCharsets.UTF_8);
		Files.write(themes.toPath(), xml.replace("name=\"default\"", "name=\"default\" disabled=\"true\"").getBytes(StandardCharsets.UTF_8));
		web.start();
		try {
			assertEquals(404, web.get("/views/default/list.html").status);
			assertEquals(404, web.get("/views/nosuch/list.html").status);
			WebAppServer.Response r = web.get("/views/manager/intro.html");
			assertEquals(302, r.status);
			assertEquals(web.url("/views/relogin.jsp"), r.header("Location"));
		} finally {
			web.stop();
		}
	}
}
