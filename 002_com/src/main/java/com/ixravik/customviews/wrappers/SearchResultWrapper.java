/*
 * Presents one hit from a request search to views, passing its number, identifier, score and title
 * straight through and adding escaped and role-formatted date variants.
 */
package com.ixravik.customviews.wrappers;

import com.ixravik.UserRole;
import com.ixravik.Object.RequestSearch;

import java.util.Date;

public class SearchResultWrapper extends ViewObjectWrapper {

	protected RequestSearch.SearchHit searchResult = null;

	/**
	 * The number and id come back as strings here, unlike the numeric values on RequestWrapper.
	 */
	public String getNo() {
		return searchResult.getNo();
	}

	public Date getDate() {
		return searchResult.getDate();
	}

	public String getDateLong() {
		return formatDateLong(getDate());
	}

	public String getDateShort() {
		return formatDateShort(getDate());
	}

	public String getId() {
		return searchResult.getId();
	}

	public int getScore() {
		return searchResult.getScore();
	}

	public String getTitle() {
		return searchResult.getTitle();
	}

	public String getTitleHTML() {
		return htmlEscape(getTitle());
	}

	public String toString() {
		return searchResult.toString();
	}

	public SearchResultWrapper(RequestSearch.SearchHit sr, UserRole role) {
		super(role);
		searchResult = sr;
	}

}
