package com.ixravik.web.o0OO;

import com.ixravik.UserRole;
import com.ixravik.da.Category;
import com.ixravik.da.request.Request;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.hibernate.HibernateException;

/**
 * The requests of a page on a category: those of the category and its subcategories that the
 * role sees, in the order of a request sort field.
 */
public class CategoryRequestFinder {

	/** a page's requests */
	public static class RequestPage {
		public List requests;
	}

	/**
	 * The requests in category (and below it) that role sees, sorted by sortField when it is one
	 * of Request's sort fields, else unsorted.
	 */
	public static RequestPage findRequests(HttpServletRequest request, HttpSession session, UserRole role, Category category,
			String sortField, boolean sortAscending) throws HibernateException {
		RequestPage page = new RequestPage();
		page.requests = Request.getRequestsFiltered(role, Request.Filter.fromId(Request.Filter.ALL, role.getHostOrg()),
				category, sortField, sortAscending, new Request.SearchCriteria(), false, null);
		return page;
	}
}
