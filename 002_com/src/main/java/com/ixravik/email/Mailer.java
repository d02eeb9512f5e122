package com.ixravik.email;

import com.ixravik.util.public_;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a mail through the SMTP server of the settings (mail.smtp.host, and mail.smtp.port where
 * it is not the standard one).
 */
public class Mailer {

	public static void send(InternetAddress[] to, String from, String subject, String body, String mimeType) throws MessagingException {
		public_ cf = public_.getInstance();
		Properties props = new Properties();
		props.put("mail.transport.protocol", "smtp");
		if (cf.øo0000() != null)
			props.put("mail.smtp.host", cf.øo0000());
		if (cf.getProperty("mail.smtp.port") != null)
			props.put("mail.smtp.port", cf.getProperty("mail.smtp.port"));
		MimeMessage msg = new MimeMessage(Session.getInstance(props));
		msg.setFrom(new InternetAddress(from));
		msg.setRecipients(Message.RecipientType.TO, to);
		msg.setSubject(subject, "UTF-8");
		msg.setContent(body, mimeType + "; charset=UTF-8");
		Transport.send(msg);
	}
}
