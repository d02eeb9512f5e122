package com.ixravik.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixravik.SessionHolder;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.email.TestMail;

import java.util.Date;
import java.util.List;

import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RequestDeadlineThreadTest {

	private TestMail t;

	@Before
	public void start() throws Exception {
		t = new TestMail();
	}

	@After
	public void stop() {
		t.stop();
	}

	/** an open request past its notify deadline gets its deadline event, mailed to its responsible user */
	@Test
	public void aRequestPastItsDeadlineIsMailedToItsResponsibleUser() throws Exception {
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		RequestStatus open = new RequestStatus(RequestStatus.STATUS_OPEN, "open", "", t.db.sup);
		s.save(open);
		Request r = t.db.requests[1];
		s.update(r);
		r.setStatus(open);
		r.setResponsibleUser(t.sue);
		r.setNotifyDeadlineDate(new Date(System.currentTimeMillis() - 10 * 60 * 1000));
		tx.commit();
		SessionHolder.close();

		new RequestDeadlineThread("deadline").enqueueEvents();
		t.waitProcessed();

		List events = SessionHolder.getSession().find("from " + NotificationEvent.class.getName());
		assertEquals(1, events.size());
		NotificationEvent e = (NotificationEvent) events.get(0);
		assertEquals("RDLR", e.getType());
		assertEquals(new Integer(2), e.getItemId());
		assertNull(((Request) SessionHolder.getSession().load(Request.class, r.getId())).getNotifyDeadlineDate());
		assertEquals("sue@sup.example", t.receivers());
		SessionHolder.close();
	}
}
