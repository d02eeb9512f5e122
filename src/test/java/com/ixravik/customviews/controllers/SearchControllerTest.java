package com.ixravik.customviews.controllers;

import static org.junit.Assert.assertEquals;

import com.ixravik.SessionHolder;
import com.ixravik.customviews.ViewsSite;
import com.ixravik.da.WebDb;
import com.ixravik.da.request.Request;

import net.sf.hibernate.Transaction;

import org.junit.Test;

public class SearchControllerTest {

	/** the requests whose title or description hold every word of the expression */
	@Test
	public void theSearchFindsTheRequestsWithTheWords() throws Exception {
		ViewsSite s = new ViewsSite();
		try {
			Transaction tx = SessionHolder.getSession().beginTransaction();
			((Request) WebDb.load(Request.class, s.db.requests[0].getId())).setDescription("The printer jams");
			((Request) WebDb.load(Request.class, s.db.requests[2].getId())).setDescription("The Printer is slow");
			tx.commit();
			SessionHolder.close();
			s.loginClient();

			assertEquals("c,b,", RequestListControllerTest.titles(s.web.get("/views/default/search.html?searchExpr=printer").body));
			assertEquals("b,", RequestListControllerTest.titles(s.web.get("/views/default/search.html?searchExpr=printer+jams").body));
			assertEquals("", RequestListControllerTest.titles(s.web.get("/views/default/search.html?searchExpr=scanner").body));
		} finally {
			s.stop();
		}
	}
}
