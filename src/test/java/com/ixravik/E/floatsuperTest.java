package com.ixravik.E;

import static org.junit.Assert.*;

import com.ixravik.ClientUserRole;
import com.ixravik.SessionHolder;
import com.ixravik.UserRole;
import com.ixravik.da.ClientUser;
import com.ixravik.da.WebDb;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestSupport;

import org.junit.Test;

public class floatsuperTest {

	@Test
	public void aVoteIsStoredWithTheRequestsCountAndThenTheUserHasVoted() throws Exception {
		WebDb db = new WebDb();
		UserRole role = new ClientUserRole((ClientUser) WebDb.load(ClientUser.class, db.carlCu.getId()));
		Request r = (Request) WebDb.load(Request.class, db.requests[1].getId());
		assertFalse(r.isSupportedBy(role.getUser()));

		RequestSupport vote = new RequestSupport();
		vote.setAuthor(role.getUser());
		floatsuper.o00000(r, vote, role);
		SessionHolder.o00000();

		r = (Request) WebDb.load(Request.class, db.requests[1].getId());
		assertEquals(1, r.getVotesCount());
		assertTrue(r.isSupportedBy(role.getUser()));
		assertNotNull(RequestSupport.get(r, role.getUser()).getTimestamp());
	}
}
