package com.ixravik.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravik.SessionHolder;
import com.ixravik.da.PostByEmailSettings;
import com.ixravik.da.SupplierData;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestComment;

import java.util.Date;
import java.util.List;

import javax.mail.internet.InternetAddress;

import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The mail intake as the web application starts it: the thread reads the supplier's two
 * mailboxes on the POP3 server, desk (comments, mails kept) and requests (new requests in
 * category A, mails deleted).
 */
public class PostByEmailThreadTest {

	private TestMail t;

	@Before
	public void start() throws Exception {
		t = new TestMail();
		t.mail.setUser("desk@sup.example", "desk", "pw");
		t.mail.setUser("requests@sup.example", "requests", "pw");
		String server = "127.0.0.1:" + t.mail.getPop3().getPort();
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		SupplierData sd = t.db.sup.getSupplierData();
		s.update(sd);
		sd.setAllowPostCommentsByEmail(true);
		sd.setAllowPostByEmail(true);
		sd.setPostProtocol("pop3");
		sd.setPostServer(server);
		sd.setPostUsername("desk");
		sd.setPostPassword("pw");
		PostByEmailSettings settings = new PostByEmailSettings();
		settings.setSupplier(t.db.sup);
		settings.setActive(true);
		settings.setProto("pop3");
		settings.setServer(server);
		settings.setUsername("requests");
		settings.setPassword("pw");
		settings.setCategory(t.db.a);
		settings.setDeleteEmails(true);
		s.save(settings);
		tx.commit();
		SessionHolder.close();
	}

	@After
	public void stop() {
		t.stop();
	}

	private void send(String to, String from, String subject, String text) throws Exception {
		EmailSender.sendSingle(new InternetAddress[] { new InternetAddress(to) }, from, subject, text, "text/plain");
	}

	/** runs one pass of the thread (the first starts it) and waits until it sleeps again */
	private void pass() throws Exception {
		PostByEmailThread thread = PostByEmailThread.getInstance();
		Date before = thread.getLastActivity();
		if (before != null)
			synchronized (thread) {
				thread.notify();
			}
		for (int i = 0; i < 200 && (thread.getLastActivity() == before || thread.getState() != Thread.State.TIMED_WAITING); i++)
			Thread.sleep(100);
		t.waitProcessed();
	}

	private List find(Class c) throws Exception {
		List l = SessionHolder.getSession().find("from " + c.getName());
		return l;
	}

	/** a mail naming a request in its subject becomes its sender's comment on that request */
	@Test
	public void aMailNamingARequestBecomesACommentOnIt() throws Exception {
		send("desk@sup.example", "carl@cli.example", "Re: Request #1: b", "It still fails");
		pass();

		List comments = find(RequestComment.class);
		assertEquals(1, comments.size());
		RequestComment c = (RequestComment) comments.get(0);
		assertEquals("It still fails", c.getComment());
		assertEquals(t.db.carl.getId(), c.getAuthor().getId());
		assertEquals(1, c.getRequest().getNo());
		ProcessedEmail pe = (ProcessedEmail) find(ProcessedEmail.class).get(0);
		assertEquals(ProcessedEmail.RESULT_COMMENT_PROCESSED_OK, pe.getResult());
		SessionHolder.close();
	}

	/** a mail in the request mailbox becomes a new request of its sender, and leaves the mailbox */
	@Test
	public void aMailBecomesANewRequest() throws Exception {
		send("requests@sup.example", "carl@cli.example", "Printer broken", "It jams");
		pass();

		Request r = t.db.sup.getRequestByNo(4);
		assertEquals("Printer broken", r.getTitle());
		assertEquals("It jams", r.getDescription());
		assertEquals(t.db.carl.getId(), r.getAuthor().getId());
		assertEquals(t.db.a.getId(), r.getCategory().getId());
		assertEquals(0, t.mail.getReceivedMessagesForDomain("requests@sup.example").length);
		SessionHolder.close();
	}

	/** a mail kept in the mailbox is taken once, also one from an unknown sender */
	@Test
	public void aProcessedMailIsNotTakenTwice() throws Exception {
		send("desk@sup.example", "carl@cli.example", "Re: Request #1: b", "again");
		send("desk@sup.example", "stranger@other.example", "Re: Request #1: b", "hello");
		pass();
		pass();

		assertEquals(1, find(RequestComment.class).size());
		List processed = find(ProcessedEmail.class);
		assertEquals(2, processed.size());
		assertTrue(((ProcessedEmail) processed.get(1)).getResult() == ProcessedEmail.RESULT_UNKNOWN_USER
				|| ((ProcessedEmail) processed.get(0)).getResult() == ProcessedEmail.RESULT_UNKNOWN_USER);
		SessionHolder.close();
	}
}
