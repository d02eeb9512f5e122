package com.ixravik.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixravik.ClientUserRole;
import com.ixravik.SessionHolder;
import com.ixravik.SupplierUserRole;
import com.ixravik.E.RequestService;
import com.ixravik.da.Category;
import com.ixravik.da.CategoryOptions;
import com.ixravik.da.User;
import com.ixravik.da.WebDb;
import com.ixravik.da.WatchMode;
import com.ixravik.da.news.News;
import com.ixravik.da.news.NewsStatus;
import com.ixravik.da.news.NewsTracking;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestComment;
import com.ixravik.da.request.RequestTracking;
import com.ixravik.email.TestMail;

import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The notification engine as the web application runs it, on the shipped configuration: the
 * request service publishes the event, the supplier's processing thread takes it, and the mails
 * go to a real SMTP server.
 */
public class NotificationEngineTest {

	private TestMail t;

	@Before
	public void start() throws Exception {
		t = new TestMail();
	}

	@After
	public void stop() {
		t.stop();
	}

	private void save(Object o) throws Exception {
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		s.save(o);
		tx.commit();
		SessionHolder.close();
	}

	private void watch(User u, Category c, WatchMode m) throws Exception {
		WatchMode no = WatchMode.MODE_NOWATCH;
		save(new CategoryOptions(u, c, m, no, no, no));
	}

	/** a new request in A1 by the client carl */
	private Request newRequest(User responsible) throws Exception {
		Request r = new Request();
		r.setTitle("Printer");
		r.setDescription("It jams");
		r.setCategory(t.db.a1);
		r.setResponsibleUser(responsible);
		RequestService.addRequest(r, new ClientUserRole(t.db.carlCu), true);
		t.waitProcessed();
		return r;
	}

	private void comment(Request r, String text, boolean confidential) throws Exception {
		RequestComment c = new RequestComment();
		c.setComment(text);
		c.setConfidential(confidential);
		c.setAuthor(t.db.sam);
		RequestService.addComment(r, c, new SupplierUserRole(t.db.sam));
		t.waitProcessed();
	}

	/** a client's new request is mailed to the supplier users watching its category, and logged */
	@Test
	public void aNewRequestByAClientIsMailedToItsCategoryWatchers() throws Exception {
		watch(t.db.sam, t.db.a, WatchMode.MODE_NEW_ITEMS);
		newRequest(null);

		assertEquals("sam@sup.example", t.receivers());
		MimeMessage m = t.mail.getReceivedMessages()[0];
		assertEquals("Request #4: Printer", m.getSubject());
		assertEquals("sup@sup.example", m.getFrom()[0].toString());
		String text = ((String) ((MimeMultipart) m.getContent()).getBodyPart(0).getContent()).replace("\r", "");
		assertTrue(text, text.startsWith("#4: Printer\nby carl\n\nIt jams"));
		List sent = SessionHolder.getSession().find("from " + SentNotification.class.getName());
		assertEquals(1, sent.size());
		SentNotification info = (SentNotification) sent.get(0);
		assertEquals(t.db.sam.getId(), info.getUser().getId());
		assertEquals("RENT", info.getEvent().getType());
		assertTrue(info.isSucceeded());
		SessionHolder.close();
	}

	/** a mail that cannot be sent is logged as failed, with its error */
	@Test
	public void aMailThatCannotBeSentIsLoggedAsFailed() throws Exception {
		watch(t.db.sam, t.db.a, WatchMode.MODE_NEW_ITEMS);
		t.mail.stop();
		newRequest(null);

		SentNotification info = (SentNotification) SessionHolder.getSession().find("from " + SentNotification.class.getName()).get(0);
		assertFalse(info.isSucceeded());
		assertTrue(info.getErrorInfo(), info.getErrorInfo().indexOf("MessagingException") >= 0);
		SessionHolder.close();
	}

	/** a comment published while the thread's pass is busy with another is taken at once, not a minute later */
	@Test
	public void anEventPublishedDuringAPassIsTakenAtOnce() throws Exception {
		Request r = t.db.requests[0];
		save(new RequestTracking(r, t.sue, WatchMode.MODE_VERBOSE));
		E thread = EventThreadManager.getThread(t.db.sup);
		RequestComment first = new RequestComment(), second = new RequestComment();
		first.setComment("first");
		first.setAuthor(t.db.sam);
		second.setComment("second");
		second.setAuthor(t.db.sam);
		synchronized (NotificationEngine.class) {
			RequestService.addComment(r, first, new SupplierUserRole(t.db.sam));
			while (thread.getState() != Thread.State.BLOCKED || !thread.getStackTrace()[0].getClassName().equals(NotificationEngine.class.getName()))
				Thread.sleep(10);
			RequestService.addComment(r, second, new SupplierUserRole(t.db.sam));
		}
		t.waitProcessed();
		assertEquals("carl@cli.example carl@cli.example sue@sup.example sue@sup.example", t.receivers());
	}

	/** a public comment reaches the request's watchers on both sides and its author; a confidential one only the supplier's */
	@Test
	public void aConfidentialCommentReachesNoClientUser() throws Exception {
		Request r = t.db.requests[0];
		save(new RequestTracking(r, t.sue, WatchMode.MODE_VERBOSE));
		save(new RequestTracking(r, t.cleo, WatchMode.MODE_NORMAL));

		comment(r, "public note", false);
		assertEquals("carl@cli.example cleo@cli.example sue@sup.example", t.receivers());
		comment(r, "secret", true);
		assertEquals("carl@cli.example cleo@cli.example sue@sup.example sue@sup.example", t.receivers());
	}

	/** the recipients of a new request watch it: the category watchers in their mode (new items is none), the responsible user fully */
	@Test
	public void theRecipientsOfANewRequestWatchIt() throws Exception {
		watch(t.db.sam, t.db.a, WatchMode.MODE_NORMAL);
		watch(t.cleo, t.db.a, WatchMode.MODE_NEW_ITEMS);
		Request r = newRequest(t.sue);

		assertEquals(WatchMode.MODE_NORMAL, RequestTracking.get(r, t.db.sam).getWatchMode());
		assertEquals(WatchMode.MODE_VERBOSE, RequestTracking.get(r, t.sue).getWatchMode());
		assertNull(RequestTracking.get(r, t.cleo));
		assertEquals(2, t.mail.getReceivedMessages().length);
		SessionHolder.close();
	}

	/** published news reaches the users watching its category or a parent on both sides; the supplier user watches it */
	@Test
	public void publishedNewsIsMailedToItsCategoryWatchers() throws Exception {
		NewsStatus published = new NewsStatus(1, "published", "", t.db.sup);
		save(published);
		News n = new News();
		n.setNo(1);
		n.setTitle("Holiday");
		n.setSupplier(t.db.sup);
		n.setCategory(t.db.a);
		n.setStatus(published);
		save(n);
		WatchMode no = WatchMode.MODE_NOWATCH;
		save(new CategoryOptions(t.sue, t.db.a, no, no, WatchMode.MODE_NORMAL, no));
		save(new CategoryOptions(t.cleo, t.db.root, no, no, WatchMode.MODE_NEW_ITEMS, no));
		CustomViewNotifier.getInstance().publishEvent(new NewsEvent("NENT", t.db.sup, t.db.sam, n, false));
		t.waitProcessed();

		assertEquals("cleo@cli.example sue@sup.example", t.receivers());
		assertEquals("News #1: Holiday", t.mail.getReceivedMessages()[0].getSubject());
		assertEquals(WatchMode.MODE_NORMAL, NewsTracking.get(n, t.sue).getWatchMode());
		SessionHolder.close();
	}

	/** on MariaDB, which binds a join tighter than the comma, a new request and a comment reach their watchers on both sides */
	@Test
	public void onMariaDbANewRequestAndACommentReachTheirWatchers() throws Exception {
		t.stop();
		t = new TestMail(WebDb.mariaDb());
		watch(t.db.sam, t.db.a, WatchMode.MODE_NORMAL);
		watch(t.cleo, t.db.a, WatchMode.MODE_NORMAL);
		Request r = newRequest(null);
		assertEquals("cleo@cli.example sam@sup.example", t.receivers());
		comment(r, "public note", false);
		assertEquals("carl@cli.example cleo@cli.example cleo@cli.example sam@sup.example", t.receivers());
	}

	/** a supplier's processing thread ends when it is interrupted */
	@Test
	public void aSuppliersThreadCanBeInterrupted() throws Exception {
		E thread = EventThreadManager.getThread(t.db.sup);
		EventThreadManager.interruptThread(t.db.sup.getId());
		thread.join(5000);
		assertFalse(thread.isAlive());
	}
}
