package com.ixravik.web;

import com.ixravik.ClientUserRole;
import com.ixravik.SupplierUserRole;
import com.ixravik.UserRole;
import com.ixravik.da.ClientUser;
import com.ixravik.da.Organisation;
import com.ixravik.da.SupplierData;
import com.ixravik.da.User;
import com.ixravik.web.H.SupplierSiteHelper;

import java.io.IOException;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.hibernate.HibernateException;

/**
 * Logging in and out of a supplier's site: the role kept in the session under "role", the
 * anonymous role of a site that logs visitors on by itself, and the login by name and password.
 */
public class LoginHelper {

	public static final String ROLE = "role";
	public static final String SUPPLIER_COOKIE = "supplierId";

	/** the role logged in in this session, or null */
	public static UserRole getRole(HttpSession session) throws HibernateException {
		return session == null ? null : (UserRole) session.getAttribute(ROLE);
	}

	/** the anonymous role of the request's supplier, when its site logs visitors on by itself */
	public static UserRole getAutoLogonRole(HttpServletRequest request) throws HibernateException {
		SupplierData sd = SupplierSiteHelper.findSupplierData(request);
		return sd != null && sd.isAllowAutoLogon() ? sd.getAnonymousRole() : null;
	}

	/** remembers the supplier of the site in a cookie, so a later login page knows it */
	public static void setSupplierCookie(HttpServletResponse response, String supplierId) {
		Cookie c = new Cookie(SUPPLIER_COOKIE, supplierId);
		c.setPath("/");
		response.addCookie(c);
	}

	/**
	 * The session's role; without one the browser is sent to reloginUrl and null is returned.
	 */
	public static UserRole checkLogin(HttpServletRequest request, HttpServletResponse response, String reloginUrl) throws IOException, HibernateException {
		UserRole role = getRole(request.getSession());
		if (role == null)
			response.sendRedirect(reloginUrl);
		return role;
	}

	/**
	 * The role of the supplier's user (or else of its client user) with this login and password,
	 * or null.
	 */
	public static UserRole authenticate(String login, String password, Organisation supplier) throws HibernateException {
		if (login == null || password == null || supplier == null)
			return null;
		User u = supplier.getSupplierUserByLogin(login);
		if (u != null && password.equals(u.getPassword()))
			return new SupplierUserRole(u);
		ClientUser cu = supplier.getClientUserByLogin(login);
		if (cu != null && password.equals(cu.getUser().getPassword()))
			return new ClientUserRole(cu);
		return null;
	}

	/** logs out: the session ends */
	public static void logout(HttpServletRequest request, HttpServletResponse response) {
		HttpSession s = request.getSession(false);
		if (s != null)
			s.invalidate();
	}
}
