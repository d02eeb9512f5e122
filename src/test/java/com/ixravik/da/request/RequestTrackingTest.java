package com.ixravik.da.request;

import static org.junit.Assert.*;

import com.ixravik.SessionHolder;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.da.WebDb;

import java.util.List;

import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.junit.Test;

public class RequestTrackingTest {

	@Test
	public void theNotTrackersAreTheOrganisationsUsersWhoDoNotTrack() throws Exception {
		WebDb db = new WebDb();
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		Organisation cli = (Organisation) WebDb.load(Organisation.class, db.cli.getId());
		User dan = new User(cli);
		dan.setLogin("dan");
		s.save(dan);
		RequestTracking rt = new RequestTracking();
		rt.setRequest((Request) WebDb.load(Request.class, db.requests[0].getId()));
		rt.setUser((User) WebDb.load(User.class, db.carl.getId()));
		s.save(rt);
		tx.commit();

		Request r = (Request) WebDb.load(Request.class, db.requests[0].getId());
		assertEquals(1, RequestTracking.getTrackers(r, cli, null, null, true, null).size());
		List not = RequestTracking.getNotTrackers(r, cli, null, null, true, null);
		assertEquals(1, not.size());
		assertEquals("dan", ((User) not.get(0)).getLogin());
	}
}
