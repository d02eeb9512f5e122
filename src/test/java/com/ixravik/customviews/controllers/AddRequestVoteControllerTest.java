package com.ixravik.customviews.controllers;

import static org.junit.Assert.*;

import com.ixravik.ClientUserRole;
import com.ixravik.SessionHolder;
import com.ixravik.UserRole;
import com.ixravik.customviews.Configuration;
import com.ixravik.customviews.ViewsSite;
import com.ixravik.customviews.commands.RequestVoteCommand;
import com.ixravik.da.ClientUser;
import com.ixravik.da.Organisation;
import com.ixravik.da.Priority;
import com.ixravik.da.WebDb;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestSupport;
import com.ixravik.util.WebAppServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.Transaction;

import org.junit.Test;

public class AddRequestVoteControllerTest {

	@Test
	public void aVoteIsAcceptedOnceAndRefusedTheSecondTime() throws Exception {
		WebDb db = new WebDb();
		Transaction tx = SessionHolder.getSession().beginTransaction();
		Priority p = new Priority(true, 1, (Organisation) WebDb.load(Organisation.class, db.sup.getId()));
		SessionHolder.getSession().save(p);
		tx.commit();

		AddRequestVoteController c = new AddRequestVoteController();
		c.setSuccessView("voted");
		c.setAlreadyVotedView("alreadyVoted");
		RequestVoteCommand cmd = new RequestVoteCommand();
		cmd.setReqId(db.requests[0].getId().toString());
		cmd.setPriorityId(p.getId().toString());
		UserRole role = new ClientUserRole((ClientUser) WebDb.load(ClientUser.class, db.carlCu.getId()));

		Map model = new HashMap();
		assertEquals("voted", c.onSubmitSpecific(null, null, cmd, null, new Configuration(), role, model).getViewName());
		assertEquals(Boolean.FALSE, model.get("canVote"));
		assertEquals(1, ((Request) WebDb.load(Request.class, db.requests[0].getId())).getVotesCount());

		assertEquals("alreadyVoted", c.onSubmitSpecific(null, null, cmd, null, new Configuration(), role, new HashMap()).getViewName());
		assertEquals(1, ((Request) WebDb.load(Request.class, db.requests[0].getId())).getVotesCount());
	}

	/** through the view: the first vote is stored with the supplier's default priority, the second refused */
	@Test
	public void aViewTakesOneVoteOfAUser() throws Exception {
		ViewsSite s = new ViewsSite();
		try {
			Transaction tx = SessionHolder.getSession().beginTransaction();
			Priority p = new Priority(true, 1, (Organisation) WebDb.load(Organisation.class, s.db.sup.getId()));
			SessionHolder.getSession().save(p);
			tx.commit();
			SessionHolder.close();
			s.loginClient();
			Integer id = s.db.requests[0].getId();
			assertTrue(s.web.get("/views/default/details.html?reqId=" + id).body.contains("action=\"vote.html\""));

			WebAppServer.Response r = s.web.post("/views/default/vote.html", "reqId=" + id + "&comment=Please");
			assertTrue(r.body, r.body.contains("<p class=\"vote\">carl: "));
			assertFalse(r.body, r.body.contains("action=\"vote.html\""));
			assertTrue(s.web.post("/views/default/vote.html", "reqId=" + id).body.contains("You have already voted for this request."));

			assertEquals(1, ((Request) WebDb.load(Request.class, id)).getVotesCount());
			List votes = SessionHolder.getSession().find("from " + RequestSupport.class.getName() + " v where v.request.id=" + id);
			assertEquals(1, votes.size());
			assertEquals(p.getId(), ((RequestSupport) votes.get(0)).getPriority().getId());
			assertEquals("Please", ((RequestSupport) votes.get(0)).getComment());
			SessionHolder.close();
		} finally {
			s.stop();
		}
	}
}
