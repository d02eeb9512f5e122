package com.ixravik.email;

import com.ixravik.ClientUserRole;
import com.ixravik.SupplierUserRole;
import com.ixravik.UserRole;
import com.ixravik.da.ClientUser;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.List;

import javax.mail.Address;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import net.sf.hibernate.HibernateException;

/**
 * Takes the mails of one mailbox of a supplier for EmailFetcher: a mail is rejected when its
 * subject holds the blocked text, when its sender is no user of the supplier (as a supplier user
 * or a client user) or when it has no plain text; otherwise the subclass makes its comment or
 * request in the sender's name. The outcome is returned as a ProcessedEmail, not yet stored.
 */
public abstract class EmailHandler {

	protected final Organisation supplier;
	private final String blockSubject;

	protected EmailHandler(Organisation supplier, String blockSubject) {
		this.supplier = supplier;
		this.blockSubject = blockSubject;
	}

	public ProcessedEmail handle(MimeMessage m) throws Exception {
		ProcessedEmail pe = new ProcessedEmail();
		pe.setTimestamp(new Date());
		pe.setSupplier(supplier);
		String subject = m.getSubject() == null ? "" : m.getSubject();
		pe.setEmailSubject(subject);
		Address[] from = m.getFrom();
		if (from != null && from.length > 0)
			pe.setEmailFrom(from[0] instanceof InternetAddress ? ((InternetAddress) from[0]).getAddress() : from[0].toString());
		if (blockSubject != null && blockSubject.length() > 0 && subject.indexOf(blockSubject) >= 0) {
			pe.setResult(ProcessedEmail.RESULT_SUBJECT_REJECTED);
			return pe;
		}
		List users = pe.getEmailFrom() == null ? null : supplier.getUsersByEmail(pe.getEmailFrom());
		if (users == null || users.isEmpty()) {
			pe.setResult(ProcessedEmail.RESULT_UNKNOWN_USER);
			return pe;
		}
		Object u = users.get(0);
		UserRole role = u instanceof ClientUser ? (UserRole) new ClientUserRole((ClientUser) u) : new SupplierUserRole((User) u);
		pe.setUser(role.getUser());
		String text;
		try {
			text = plainText(m);
		} catch (Exception e) {
			StringWriter stack = new StringWriter();
			e.printStackTrace(new PrintWriter(stack));
			pe.setErrorInfo(stack.toString());
			pe.setResult(ProcessedEmail.RESULT_READ_CONTENT_EXCEPTION);
			return pe;
		}
		pe.setResult(text == null ? ProcessedEmail.RESULT_NO_PLAIN_TEXT : handle(pe, role, subject, text.trim()));
		return pe;
	}

	/** makes the comment or request of a mail; gives the result */
	protected abstract int handle(ProcessedEmail pe, UserRole role, String subject, String text) throws HibernateException;

	/** the first plain text of the part, null when it has none */
	static String plainText(Part p) throws Exception {
		if (p.isMimeType("text/plain"))
			return (String) p.getContent();
		if (p.isMimeType("multipart/*")) {
			Multipart mp = (Multipart) p.getContent();
			for (int i = 0; i < mp.getCount(); i++) {
				String text = plainText(mp.getBodyPart(i));
				if (text != null)
					return text;
			}
		}
		return null;
	}
}
