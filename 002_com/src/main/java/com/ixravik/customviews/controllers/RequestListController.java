/*
 * Lists requests of the role's host organisation in one category, one page at a time and in a
 * chosen order. Paging comes from the "start" and "pageSize" parameters. The order comes from
 * "orderBy", matched against a fixed table of OrderOption entries with fallbacks. Search criteria
 * and the filter come from the Configuration. showAcceptedParameters streams an XML description of
 * these parameters instead of a page. Results are wrapped with ListWrapper and put in the model
 * with the paging object.
 */
package com.ixravik.customviews.controllers;

import com.ixravik.util.Paging;
import com.ixravik.UserRole;
import com.ixravik.customviews.Configuration;
import com.ixravik.customviews.ParamsDiscloser;
import com.ixravik.customviews.wrappers.ListWrapper;
import com.ixravik.da.Category;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.Request.SearchCriteria;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class RequestListController extends BaseViewController {

	/**
	 * Maps a public order key to a display name, the field id passed to the query as the sort
	 * column, and the sort direction.
	 */
	public static class OrderOption {
		
		public String getKey() {
			return key;
		}
		public String getName() {
			return name;
		}
		public boolean isAscending() {
			return ascending;
		}
		public String getSortId() {
			return sortId;
		}
		
		public OrderOption(String key, String name, String sortId, boolean ascending) {
			super();
			this.key = key;
			this.name = name;
			this.sortId = sortId;
			this.ascending = ascending;
		}
		
		private String name = null;
		private String key = null;
		private String sortId = null;
		private boolean ascending = false;
	}
	
	public static final String ORDER_TS_DESC_STRING = "timestamp_desc";
	public static final String ORDER_TS_ASC_STRING = "timestamp_asc";
	public static final String ORDER_TITLE_STRING = "title";
	public static final String ORDER_VOTES_DESC = "votes";
	
	protected ModelAndView showAcceptedParameters(HttpServletRequest
			httpservletrequest, HttpServletResponse
			httpservletresponse, Configuration configuration) throws Exception {

		ParamsDiscloser paramsDisclose = new ParamsDiscloser();
		
		paramsDisclose.addParam("orderBy", 
				ORDER_TITLE_STRING+
						" or "+ORDER_TS_ASC_STRING+
						" or "+ORDER_TS_DESC_STRING, 
				"Determines by which field the request list is sorted", 
				configuration.getDefaultSort());
		paramsDisclose.addParam("pageSize", 
				"5 - 100", 
				"Maximum number of Requests to return", 
				new Integer(pageSize).toString());
		paramsDisclose.streamXML(httpservletresponse);

		return null;
	}

	/**
	 * Builds a new list on each call; its first entry, timestamp descending, is the last fallback
	 * in getCurrentOrder.
	 */
	protected static List getOrderOptions() {
		ArrayList result = new ArrayList();
		result.add(new OrderOption(ORDER_TS_DESC_STRING, "Timestamp descending", "timestamp", false));
		result.add(new OrderOption(ORDER_TS_ASC_STRING, "Timestamp ascending", "timestamp", true));
		result.add(new OrderOption(ORDER_TITLE_STRING, "Title", "title", true));
		result.add(new OrderOption(ORDER_VOTES_DESC, "Votes count", "votesCount", false));
		
		return result;
	}
	
	/**
	 * Linear scan by exact key match; returns null for an unknown or null key.
	 */
	protected static RequestListController.OrderOption getOrderByKey(String orderKey) {
		List l = getOrderOptions();
		for (Iterator i = l.iterator(); i.hasNext();) {
			RequestListController.OrderOption oo = (RequestListController.OrderOption)i.next();
			if (oo.getKey().equals(orderKey)) {
				return oo;
			}
		}
		return null;
	}

	/**
	 * Tries the requested key, then the configured default, then the first option. For example
	 * orderBy "foo" with default "title" gives the title option, and if both are unknown the
	 * result is timestamp descending.
	 */
	protected static RequestListController.OrderOption getCurrentOrder(String orderBy, String defaultOrder) {
		
		RequestListController.OrderOption oo = getOrderByKey(orderBy);
		if (oo == null) {
			oo = getOrderByKey(defaultOrder);
		}
		if (oo == null) {
			oo = (RequestListController.OrderOption)getOrderOptions().get(0);
		}
		return oo;
	}
	
	protected ModelAndView handleRequestSpecific(HttpServletRequest
			httpservletrequest, HttpServletResponse
			httpservletresponse, Configuration configuration, UserRole role, Map model) throws Exception {


		int start = 0;
        try {
            // A missing or non-numeric "start" makes parseInt throw NumberFormatException, which
            // leaves start at 0.
            start = Integer.parseInt(httpservletrequest.getParameter("start"));
        } catch (NumberFormatException e) {}
        
        SearchCriteria criteria = new SearchCriteria();
		criteria.discussion = configuration.isNewReqDiscussion();
		criteria.faq = configuration.isNewReqFAQ();
		if (configuration.isShowCategoriesTree()) {
			// categoryAsContainer is set only when the category tree is shown; otherwise it is
			// left untouched.
			criteria.categoryAsContainer = new Boolean(
					configuration.getCategoryType() == Configuration.CATEGORY_AS_CONTAINER);
		}
        Configuration.SupplierSettings settings = 
			configuration.getSupplierSettings(role.getHostOrg());
        Category cat = (Category)model.get("category_internal");
		// Without the category tree the supplier's root category is always used. With it, a
		// category from the model outside the root's subtree is replaced by the root.
		if (!configuration.isShowCategoriesTree()) {
			cat = settings.getRootCategory();
		} else if (!cat.isDescendantOrSelfOf(settings.getRootCategory())) {
			cat = settings.getRootCategory();
		}
		// The internal category entry is removed so that it is not handed on to the view.
		model.remove("category_internal");
		Request.Filter f = null;
		if (configuration.isShowOrgRequestsOnly()) {
			f = Request.Filter.fromId(Request.Filter.POSTED_BY_MYORG, role.getHostOrg());			
		} else {
			f = Request.Filter.fromId(Request.Filter.ALL, role.getHostOrg());			
		}

		int thePageSize = getPageSize();
		try {
			// A missing or invalid "pageSize" keeps the injected default, which is 20 unless
			// configured.
			thePageSize = Integer.parseInt(httpservletrequest.getParameter("pageSize"));
		} catch (NumberFormatException e) {}
		
		Paging sr = new Paging(start, thePageSize);

        model.put("orderOptions", getOrderOptions());
		
        String orderBy = httpservletrequest.getParameter("orderBy");
        
        OrderOption oo = getCurrentOrder(orderBy, configuration.getDefaultSort());
        // The resolved key goes to the model rather than the raw parameter, so the view shows the
        // order actually applied.
        model.put("orderBy", oo.getKey());

		List requests = Request.getRequestsFiltered(role, 
        		f,
        		cat, 
        		oo.getSortId(),
        		oo.isAscending(),
        		criteria, 
        		false,
        		sr);

		List wr = ListWrapper.wrapRequests(requests, role);

		model.put("requests", wr);
		model.put("sr", sr);
		model.put("model", model);

        model.put("config", configuration);

        return new ModelAndView(getFormView(), model);
	}

	private int pageSize = 20;

	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
