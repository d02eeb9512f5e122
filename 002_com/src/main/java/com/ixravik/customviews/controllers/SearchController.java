/*
 * Runs a text search over request titles, descriptions and resolutions within one category and
 * shows one page of results. The expression comes from "searchExpr" and the page start from
 * "start". The category is bounded by the supplier's root category in the same way as in the
 * request list. Results are wrapped with ListWrapper and returned with the paging object and the
 * echoed expression.
 */
package com.ixravik.customviews.controllers;

import com.ixravik.util.Paging;
import com.ixravik.UserRole;
import com.ixravik.Object.RequestSearchCriteria;
import com.ixravik.Object.RequestSearch;
import com.ixravik.customviews.Configuration;
import com.ixravik.customviews.wrappers.ListWrapper;
import com.ixravik.da.Category;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class SearchController extends BaseViewController {

	/**
	 * Page size for searches; unlike the request list, no request parameter overrides it.
	 */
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

	protected ModelAndView showAcceptedParameters(HttpServletRequest
			httpservletrequest, HttpServletResponse
			httpservletresponse, Configuration configuration) throws Exception {

		return null;
	}
	
	protected ModelAndView handleRequestSpecific(HttpServletRequest
			httpservletrequest, HttpServletResponse
			httpservletresponse, Configuration configuration, UserRole role, Map model) throws Exception {

		int start = 0;
        try {
            // A missing or non-numeric value leaves start at 0.
            start = Integer.parseInt(httpservletrequest.getParameter("start"));
        } catch (NumberFormatException e) {}
        
		RequestSearchCriteria sc = new RequestSearchCriteria();

    	sc.setRole(role);
		String tmp = httpservletrequest.getParameter("searchExpr");
		sc.setExpression(tmp);
		sc.searchTitle = true;
		sc.searchDescription = true;
		sc.searchResolution = true;
		sc.setDiscussion(configuration.isNewReqDiscussion());
		sc.setFaq(configuration.isNewReqFAQ());

        Configuration.SupplierSettings settings = 
			configuration.getSupplierSettings(role.getHostOrg());
        Category cat = (Category)model.get("category_internal");
		// If the tree is hidden, or the model's category lies outside the root's subtree, the root
		// category is searched instead.
		if (!configuration.isShowCategoriesTree()) {
			cat = settings.getRootCategory();
		} else if (!cat.isDescendantOrSelfOf(settings.getRootCategory())) {
			cat = settings.getRootCategory();
		}
		sc.categoryId = cat.getId().toString();
    	
    	sc.setInCategory(true);
    	
		Paging sr = new Paging(start, pageSize);

    	List similarRequests = RequestSearch.search(sc, sr);
    	List wr = null;

		wr = ListWrapper.wrapSearchResults(similarRequests, role);
    	model.put("requests", wr);
    	model.put("searchExpr", tmp);
    	model.put("sr", sr);
		model.remove("category_internal");

        return new ModelAndView(getFormView(), model);
	}
}
