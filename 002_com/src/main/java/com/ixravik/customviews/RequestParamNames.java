package com.ixravik.customviews;

/**
 * Just a collection of request param names that can be easily reused across views
 */
public final class RequestParamNames {
	
	/**
	 * Activates parameter discloser
	 */
	public static final String SHOW_PARAMS="showParams";
	
	/**
	 * Limits result to category with ID specified by this ID
	 */
	public static final String CATEGORY_ID="categoryId";
	
	/**
	 * Start from Nth object - used as pagination
	 */
	public static final String START_FROM_INTEGER="start";
	
	/**
	 * Param to order requests by
	 */
	public static final String ORDER_REQUESTS_BY="orderBy";
	
	/**
	 * Requests per single page for pagination
	 */
	public static final String REQUESTS_PER_PAGE="pageSize";
}
