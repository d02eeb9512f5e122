/*
 * Base for the view wrappers. It holds the viewer's role and gives subclasses shared helpers for
 * escaping text, rendering user logins, formatting dates with the host organisation's formats, and
 * turning long text into HTML through a text renderer set up for request links.
 */
package com.ixravik.customviews.wrappers;

import com.ixravik.UserRole;
import com.ixravik.MarkupUtil;
import com.ixravik.da.User;
import com.ixravik.util.TextRenderer;

import java.util.Date;
import java.util.List;

import net.sf.hibernate.HibernateException;

import org.springframework.web.util.HtmlUtils;

public class ViewObjectWrapper {

	protected UserRole role = null;

	protected String htmlEscape(String toEscape) {
		// Null gives a non-breaking space instead of an empty string.
		return toEscape != null ? HtmlUtils.htmlEscape(toEscape) : "&nbsp;";
	}

	protected String getUserLoginHTML(User user) {
		return user != null ? htmlEscape(user.getLogin()) : "&nbsp;";
	}

	/**
	 * Both login and organisation name are escaped, but sep is inserted as given and may contain
	 * markup. A user without an organisation gives the login alone.
	 */
	protected String getUserLoginAndOrgNameHTML(User user, String sep) {
		if (user != null && user.getOrg() == null)
			return getUserLoginHTML(user);
		// A null user gives a non-breaking space. With the one-argument overload, login "a&b" in
		// organisation "x" gives "a&amp;b/x".
		return user != null ? htmlEscape(user.getLogin()) + sep + htmlEscape(user.getOrg().getName()) : "&nbsp;";
	}

	protected String getUserLoginAndOrgNameHTML(User user) {
		return getUserLoginAndOrgNameHTML(user, "/");
	}

	protected String formatDateLong(Date date) {
		return role.getHostOrg().getSupplierData().getOutputDateTimeFormat().format(date);
	}

	protected String formatDateShort(Date date) {
		return role.getHostOrg().getSupplierData().getOutputDateFormat().format(date);
	}

	/**
	 * The steps run in a fixed order. The text is split into its list before request references
	 * are resolved, and line breaking and the escaping formatter chain are set before renderHtml
	 * produces the result.
	 */
	protected String prepareHTML(String text) throws HibernateException {
		TextRenderer discloser = new TextRenderer(role);
		discloser.setLinkPrefix("details?reqId=");
		discloser.setMarker("#");
		discloser.setLabelPrefix("#");
		List links = discloser.splitText(text);
		discloser.resolveRequests();
		discloser.setBreakLines(true);
		discloser.setFormatter(new MarkupUtil.PassThrough(new MarkupUtil.XmlEscaper(new MarkupUtil.PlainText())));
		String result = discloser.renderHtml(links);
		return result;
	}

	public ViewObjectWrapper(UserRole r) {
		role = r;
	}
}
