package com.ixravik.email;

import com.ixravik.SessionHolder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Store;
import javax.mail.URLName;
import javax.mail.internet.MimeMessage;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * Reads the inbox of one mailbox (POP3 or IMAP; the server as host or host:port) and hands each
 * mail not processed before, known by its Message-ID, to the handler; the outcome is stored as a
 * ProcessedEmail. With deleteEmails the handled mails are deleted from the mailbox. A mail whose
 * handling failed is stored under a marked id and left in the mailbox, to be taken again.
 */
public class EmailFetcher {

	private final EmailHandler handler;
	private String protocol, server, username, password;
	private boolean deleteEmails;

	public EmailFetcher(EmailHandler handler) {
		this.handler = handler;
	}

	public void configure(String protocol, String server, String username, String password, boolean deleteEmails) {
		this.protocol = protocol;
		this.server = server;
		this.username = username;
		this.password = password;
		this.deleteEmails = deleteEmails;
	}

	public void fetch() throws MessagingException, HibernateException {
		URLName url = new URLName(protocol + "://" + server);
		Store store = javax.mail.Session.getInstance(new Properties()).getStore(protocol);
		store.connect(url.getHost(), url.getPort(), username, password);
		try {
			Folder inbox = store.getFolder("INBOX");
			inbox.open(Folder.READ_WRITE);
			Message[] messages = inbox.getMessages();
			for (int i = 0; i < messages.length; i++)
				take((MimeMessage) messages[i]);
			inbox.close(deleteEmails);
		} finally {
			store.close();
		}
	}

	private void take(MimeMessage m) throws MessagingException, HibernateException {
		String id = m.getMessageID();
		boolean delete = deleteEmails;
		if (ProcessedEmail.getByMessageID(id) == null) {
			ProcessedEmail pe;
			try {
				pe = handler.handle(m);
				pe.setEmailId(id);
				pe.setEmailDeleted(deleteEmails);
			} catch (Exception e) {
				// a failed handler may leave the session unusable
				SessionHolder.close();
				StringWriter stack = new StringWriter();
				e.printStackTrace(new PrintWriter(stack));
				pe = new ProcessedEmail();
				pe.setTimestamp(new Date());
				pe.setSupplier(handler.supplier);
				pe.setEmailSubject(m.getSubject());
				pe.setResult(ProcessedEmail.RESULT_UNHANDLED_ERROR);
				pe.setErrorInfo(stack.toString());
				pe.setEmailId(ProcessedEmail.EMAIL_ID_PROCESS_ERROR + id);
			}
			delete = pe.isEmailDeleted();
			Session s = SessionHolder.getSession();
			Transaction tx = s.beginTransaction();
			s.save(pe);
			tx.commit();
		}
		if (delete)
			m.setFlag(Flags.Flag.DELETED, true);
	}
}
