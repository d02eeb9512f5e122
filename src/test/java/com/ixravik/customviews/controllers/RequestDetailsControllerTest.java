package com.ixravik.customviews.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixravik.ClientUserRole;
import com.ixravik.E.RequestService;
import com.ixravik.SessionHolder;
import com.ixravik.customviews.ViewsSite;
import com.ixravik.da.ClientUser;
import com.ixravik.da.WebDb;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestComment;
import com.ixravik.da.request.RequestSupport;
import com.ixravik.util.WebAppServer;

import net.sf.hibernate.Transaction;

import org.junit.Test;

public class RequestDetailsControllerTest {

	/** a request with its comment and vote; a request of a category the client may not reach is refused */
	@Test
	public void aRequestShowsWithItsCommentsAndVotes() throws Exception {
		ViewsSite s = new ViewsSite();
		try {
			ClientUserRole carl = new ClientUserRole((ClientUser) WebDb.load(ClientUser.class, s.db.carlCu.getId()));
			Request req = (Request) WebDb.load(Request.class, s.db.requests[1].getId());
			RequestComment c = new RequestComment();
			c.setComment("It breaks on Mondays");
			c.setAuthor(carl.getUser());
			RequestService.addComment(req, c, carl);
			RequestSupport v = new RequestSupport();
			v.setComment("Me too");
			v.setAuthor(carl.getUser());
			RequestService.addVote(req, v, carl);
			SessionHolder.close();
			s.loginClient();

			WebAppServer.Response r = s.web.get("/views/default/details.html?reqId=" + req.getId());
			assertEquals(200, r.status);
			assertTrue(r.body, r.body.contains("<h1>2: a</h1>"));
			assertTrue(r.body, r.body.contains("<p class=\"comment\">carl, "));
			assertTrue(r.body, r.body.contains("It breaks on Mondays</p>"));
			assertTrue(r.body, r.body.contains("<p class=\"vote\">carl:  Me too</p>"));
			assertFalse(r.body, r.body.contains("action=\"vote.html\""));

			Transaction tx = SessionHolder.getSession().beginTransaction();
			((Request) WebDb.load(Request.class, req.getId())).setCategory((com.ixravik.da.Category) WebDb.load(com.ixravik.da.Category.class, s.db.b.getId()));
			tx.commit();
			SessionHolder.close();
			r = s.web.get("/views/default/details.html?reqId=" + req.getId());
			assertTrue(r.body, r.body.contains("You may not see this page."));
		} finally {
			s.stop();
		}
	}
}
