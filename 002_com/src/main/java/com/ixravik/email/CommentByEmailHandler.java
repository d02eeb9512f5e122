package com.ixravik.email;

import com.ixravik.UserRole;
import com.ixravik.E.RequestService;
import com.ixravik.da.Organisation;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestComment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.hibernate.HibernateException;

/**
 * A mail becomes a public comment on the request whose number follows the first '#' of its
 * subject (as in a reply to a notification, "Re: Request #12 ..."), by the sender.
 */
public class CommentByEmailHandler extends EmailHandler {

	private static final Pattern NUMBER = Pattern.compile("#(\\d+)");

	public CommentByEmailHandler(Organisation supplier, String blockSubject) {
		super(supplier, blockSubject);
	}

	protected int handle(ProcessedEmail pe, UserRole role, String subject, String text) throws HibernateException {
		Matcher m = NUMBER.matcher(subject);
		if (!m.find())
			return ProcessedEmail.RESULT_SUBJECT_NOT_PARSED;
		Request request = supplier.getRequestByNo(Integer.parseInt(m.group(1)));
		if (request == null || !role.canAddComment(request))
			return ProcessedEmail.RESULT_COMMENT_FOR_UNKNOWN_REQUEST;
		pe.setRequestNo(new Integer(request.getNo()));
		if (text.length() == 0)
			return ProcessedEmail.RESULT_EMPTY_COMMENT;
		RequestComment comment = new RequestComment();
		comment.setComment(text);
		comment.setConfidential(false);
		comment.setAuthor(role.getUser());
		comment.setRequest(request);
		RequestService.addComment(request, comment, role);
		return ProcessedEmail.RESULT_COMMENT_PROCESSED_OK;
	}
}
