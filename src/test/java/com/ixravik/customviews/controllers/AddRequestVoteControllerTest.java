package com.ixravik.customviews.controllers;

import static org.junit.Assert.*;

import com.ixravik.ClientUserRole;
import com.ixravik.SessionHolder;
import com.ixravik.UserRole;
import com.ixravik.customviews.Configuration;
import com.ixravik.customviews.commands.RequestVoteCommand;
import com.ixravik.da.ClientUser;
import com.ixravik.da.Organisation;
import com.ixravik.da.Priority;
import com.ixravik.da.WebDb;
import com.ixravik.da.request.Request;

import java.util.HashMap;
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
}
