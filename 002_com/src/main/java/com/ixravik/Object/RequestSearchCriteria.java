package com.ixravik.Object;

import com.ixravik.UserRole;

/**
 * What a search looks for: the words of the expression, in the requests a role may see, in the
 * texts the flags name (title, description, resolution), optionally under one category and
 * limited to discussion or FAQ requests.
 */
public class RequestSearchCriteria {

	UserRole role;
	String expr;
	/** search the titles */
	public boolean searchTitle;
	/** search the descriptions */
	public boolean searchDescription;
	/** search the resolutions */
	public boolean searchResolution;
	Boolean discussion, faq;
	boolean inCategory;
	/** the id of the category whose subtree is searched */
	public String categoryId;

	public void setRole(UserRole role) { this.role = role; }
	public void setExpression(String expr) { this.expr = expr; }
	public void setDiscussion(Boolean discussion) { this.discussion = discussion; }
	public void setFaq(Boolean faq) { this.faq = faq; }
	/** limits the search to the category categoryId and the categories under it */
	public void setInCategory(boolean inCategory) { this.inCategory = inCategory; }
}
