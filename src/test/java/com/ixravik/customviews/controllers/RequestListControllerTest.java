package com.ixravik.customviews.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravik.customviews.ViewsSite;
import com.ixravik.util.WebAppServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class RequestListControllerTest {

	/** the titles of the requests a page lists, in its order */
	static String titles(String page) {
		StringBuilder b = new StringBuilder();
		Matcher m = Pattern.compile("details.html\\?reqId=\\d+\">([^<]*)<").matcher(page);
		while (m.find())
			b.append(m.group(1)).append(',');
		return b.toString();
	}

	/** the client's requests by title, two a page, then the next page; and newest first by default */
	@Test
	public void aViewListsTheRequestsSortedAndPaged() throws Exception {
		ViewsSite s = new ViewsSite();
		try {
			s.loginClient();
			WebAppServer.Response r = s.web.get("/views/default/list.html?orderBy=title&pageSize=2");
			assertEquals(200, r.status);
			assertEquals("a,b,", titles(r.body));
			assertTrue(r.body, r.body.contains("href=\"list.html?orderBy=title&amp;pageSize=2&amp;start=2\">Next"));
			assertEquals("c,", titles(s.web.get("/views/default/list.html?orderBy=title&pageSize=2&start=2").body));
			assertEquals("c,a,b,", titles(s.web.get("/views/default/list.html").body));
		} finally {
			s.stop();
		}
	}

	/** showParams=true answers the parameters the list takes, the page size under its own name */
	@Test
	public void showParamsListsTheParameters() throws Exception {
		ViewsSite s = new ViewsSite();
		try {
			WebAppServer.Response r = s.web.get("/views/default/list.html?showParams=true");
			assertEquals(200, r.status);
			assertTrue(r.header("Content-Type").startsWith("text/xml"));
			String names = "";
			Matcher m = Pattern.compile("<name>(\\w+)</name>").matcher(r.body);
			while (m.find())
				names += m.group(1) + ",";
			assertEquals("categoryId,orderBy,pageSize,", names);
			assertTrue(r.body, r.body.contains("<default>20</default>"));
		} finally {
			s.stop();
		}
	}
}
