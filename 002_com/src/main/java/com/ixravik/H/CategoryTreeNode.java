package com.ixravik.H;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a CategoryTree: its category and its child nodes, in position order.
 */
public class CategoryTreeNode {

	private final Object category;
	private final List children = new ArrayList();

	public CategoryTreeNode(Object category) {
		this.category = category;
	}

	/** the category of the node */
	public Object getCategory() {
		return category;
	}

	/** true when the node has child nodes */
	public boolean hasChildren() {
		return !children.isEmpty();
	}

	/** the child nodes */
	public List getChildren() {
		return children;
	}
}
