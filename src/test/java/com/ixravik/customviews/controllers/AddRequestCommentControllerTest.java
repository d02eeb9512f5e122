package com.ixravik.customviews.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixravik.SessionHolder;
import com.ixravik.customviews.ViewsSite;
import com.ixravik.da.WebDb;
import com.ixravik.da.request.Request;
import com.ixravik.util.WebAppServer;

import org.junit.Test;

public class AddRequestCommentControllerTest {

	/** the comment is stored as a public one and the request shows with it */
	@Test
	public void aCommentIsAdded() throws Exception {
		ViewsSite s = new ViewsSite();
		try {
			s.loginClient();
			Integer id = s.db.requests[0].getId();
			assertFalse(s.web.get("/views/default/details.html?reqId=" + id).body.contains("class=\"comment\""));

			WebAppServer.Response r = s.web.post("/views/default/addComment.html", "reqId=" + id + "&comment=Still+there");
			assertEquals(200, r.status);
			assertTrue(r.body, r.body.contains("Still there</p>"));
			assertTrue(s.web.get("/views/default/details.html?reqId=" + id).body.contains("Still there</p>"));
			Request req = (Request) WebDb.load(Request.class, id);
			assertEquals(1, req.getPublicCommentCount());
			assertEquals(0, req.getPrivateCommentCount());
			SessionHolder.close();
		} finally {
			s.stop();
		}
	}
}
