/*
 * Presents a user account to views under the viewer's role. It returns raw fields, HTML-escaped
 * variants through the base class, and the user's organisation as a further wrapper or null.
 * Whether the user belongs to the role's host organisation is worked out once, at construction.
 */
package com.ixravik.customviews.wrappers;

import com.ixravik.UserRole;
import com.ixravik.da.User;

import java.util.Date;

import net.sf.hibernate.HibernateException;

public class UserWrapper extends ViewObjectWrapper {

	protected User user = null;

	/**
	 * True when the role's host organisation equals the user's organisation; it is fixed for the
	 * life of the wrapper.
	 */
	protected boolean suppierUser = false;

	public String getEmail() {
		return user.getEmail();
	}

	/**
	 * A missing email renders as a non-breaking space, as do the other HTML getters for null
	 * values.
	 */
	public String getEmailHTML() throws HibernateException {
		return htmlEscape(getEmail());
	}

	public String getFullName() {
		return user.getFullName();
	}

	public String getFullNameHTML() throws HibernateException {
		return htmlEscape(getFullName());
	}

	public Integer getId() {
		return user.getId();
	}

	public Date getLastLogin() {
		return user.getLastLogin();
	}

	public String getLastLoginLong() {
		return formatDateLong(getLastLogin());
	}

	public String getLastLoginShort() {
		return formatDateShort(getLastLogin());
	}

	public String getLogin() {
		return user.getLogin();
	}

	public String getLoginHTML() {
		return getUserLoginHTML(user);
	}

	public String getLoginAndOrgNameHTML(String sep) {
		return getUserLoginAndOrgNameHTML(user, sep);
	}

	public String getLoginAndOrgNameHTML() {
		return getUserLoginAndOrgNameHTML(user);
	}

	public OrganisationWrapper getOrg() {
		if (user.getOrg() != null)
			return new OrganisationWrapper(user.getOrg(), role);
		else
			return null;
	}

	public String getPhone() {
		return user.getPhone();
	}

	public String getPhoneHTML() throws HibernateException {
		return htmlEscape(getPhone());
	}

	public String toString() {
		return user.toString();
	}

	public boolean isSuppierUser() {
		return suppierUser;
	}

	public UserWrapper(User u, UserRole role) {
		super(role);
		user = u;
		suppierUser = role.getHostOrg().equals(u.getOrg());
	}

}
