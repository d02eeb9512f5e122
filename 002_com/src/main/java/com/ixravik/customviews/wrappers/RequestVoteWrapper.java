/*
 * Presents one vote of support on a request to views. Each getter reads the wrapped support record
 * and either returns the value raw, wraps linked objects in view wrappers carrying the same role,
 * or turns it into HTML through the base class helpers. Dates use the host organisation's formats
 * taken from the role, and the comment text goes through the same link-aware renderer used for
 * request descriptions.
 */
package com.ixravik.customviews.wrappers;

import com.ixravik.UserRole;
import com.ixravik.da.Priority;
import com.ixravik.da.User;
import com.ixravik.da.request.RequestSupport;
import com.ixravik.web.thissuper.PriorityHtml;

import java.util.Date;

import net.sf.hibernate.HibernateException;

public class RequestVoteWrapper extends ViewObjectWrapper {

	protected RequestSupport vote = null;

	protected User getAuthor_native() {
		return vote.getAuthor();
	}

	/**
	 * Gives null rather than a wrapper around null, so views can test for a missing author.
	 */
	public UserWrapper getAuthor() {
		if (getAuthor_native() != null)
			return new UserWrapper(getAuthor_native(), role);
		else
			return null;
	}

	public String getAuthorLoginHTML() {
		return getUserLoginHTML(getAuthor_native());
	}

	public String getAuthorLoginAndOrgNameHTML(String sep) {
		return getUserLoginAndOrgNameHTML(getAuthor_native(), sep);
	}

	public String getAuthorLoginAndOrgNameHTML() {
		return getUserLoginAndOrgNameHTML(getAuthor_native());
	}

	public String getComment() {
		return vote.getComment();
	}

	/**
	 * The comment is rendered with the renderer's link and line-break handling rather than only
	 * escaped.
	 */
	public String getCommentHTML() throws HibernateException {
		return prepareHTML(getComment());
	}

	public Integer getId() {
		return vote.getId();
	}

	public RequestWrapper getRequest() {
		if (vote.getRequest() != null)
			return new RequestWrapper(vote.getRequest(), role);
		else
			return null;
	}

	public Date getTimestamp() {
		return vote.getTimestamp();
	}

	public String getTimestampLong() {
		return formatDateLong(getTimestamp());
	}

	public String getTimestampShort() {
		return formatDateShort(getTimestamp());
	}

	protected Priority getPriority() {
		return vote.getPriority();
	}

	public String getPriorityNameHTML() {
		return PriorityHtml.getNameHTML(getPriority());
	}

	public String getPriorityIconHTML() {
		return PriorityHtml.getIconHTML(getPriority());
	}

	public String getPriorityNameAndIconHTML() {
		return PriorityHtml.getNameAndIconHTML(getPriority());
	}

	public RequestVoteWrapper(RequestSupport rv, UserRole role) {
		super(role);
		vote = rv;
	}

}
