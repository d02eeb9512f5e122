package com.ixravik.email;

import com.ixravik.util.WebAppSettings;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends mail through the SMTP server of the settings: mail.smtp.host and, where it is not the
 * standard one, mail.smtp.port.
 */
public class EmailSender {

	private static MimeMessage message(InternetAddress[] to, String from, String subject) throws MessagingException {
		WebAppSettings cf = WebAppSettings.getInstance();
		Properties props = new Properties();
		props.put("mail.transport.protocol", "smtp");
		props.put("mail.smtp.host", cf.getSmtpHost());
		if (cf.getProperty("mail.smtp.port") != null)
			props.put("mail.smtp.port", cf.getProperty("mail.smtp.port"));
		MimeMessage msg = new MimeMessage(Session.getInstance(props));
		msg.setFrom(new InternetAddress(from));
		msg.setRecipients(Message.RecipientType.TO, to);
		msg.setSubject(subject, "UTF-8");
		return msg;
	}

	/** one body of the given MIME type */
	public static void sendSingle(InternetAddress[] to, String from, String subject, String body, String mimeType) throws MessagingException {
		MimeMessage msg = message(to, from, subject);
		msg.setContent(body, mimeType + "; charset=UTF-8");
		Transport.send(msg);
	}

	/** the same message as plain text and as HTML, for the reader to choose */
	public static void sendMultipart(InternetAddress[] to, String from, String subject, String html, String text) throws MessagingException {
		MimeMessage msg = message(to, from, subject);
		MimeMultipart alternative = new MimeMultipart("alternative");
		MimeBodyPart textPart = new MimeBodyPart();
		textPart.setText(text, "UTF-8");
		alternative.addBodyPart(textPart);
		MimeBodyPart htmlPart = new MimeBodyPart();
		htmlPart.setContent(html, "text/html; charset=UTF-8");
		alternative.addBodyPart(htmlPart);
		msg.setContent(alternative);
		Transport.send(msg);
	}
}
