package com.ixravik.A;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class XslCacheTest {

	/** a stylesheet named relative to the cache's folder turns XML into its output */
	@Test
	public void aRelativeStylesheetIsTakenFromTheFolder() throws Exception {
		File dir = Files.createTempDirectory("xsl").toFile();
		Files.write(new File(dir, "title.xsl").toPath(), ("<xsl:stylesheet version=\"1.0\" "
				+ "xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"><xsl:output method=\"text\"/>"
				+ "<xsl:template match=\"/\">Title: <xsl:value-of select=\"event/title\"/></xsl:template>"
				+ "</xsl:stylesheet>").getBytes("UTF-8"));
		XslCache.getInstance().setStylesheetDir(dir.getPath());
		try {
			assertEquals("Title: a", XslCache.getInstance().getTransformer("title.xsl").transform("<event><title>a</title></event>"));
		} finally {
			XslCache.cleanup();
		}
	}
}
