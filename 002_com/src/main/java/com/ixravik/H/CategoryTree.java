package com.ixravik.H;

import com.ixravik.da.Category;
import com.ixravik.da.ClientOrganisation;
import com.ixravik.da.Organisation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.hibernate.HibernateException;

/**
 * A supplier's category tree, built from its categories in position order. A supplier's tree
 * holds every category. A client organisation's tree holds the categories granted to it, their
 * subtrees (the accessible ones) and, as containers on the way from the root, their ancestors.
 */
public class CategoryTree {

	private CategoryTreeNode root = null;
	private final Map nodes = new HashMap();
	/** ids of the categories the tree's owner may use; null means all */
	private final Set granted;
	private final Set accessible = new HashSet();

	private CategoryTree(Integer supplierId, List grantedIds) throws HibernateException {
		granted = grantedIds == null ? null : new HashSet(grantedIds);
		List cats = Category.getSupplierCategories(supplierId);
		Map all = new HashMap();
		for (Iterator it = cats.iterator(); it.hasNext();) {
			Category c = (Category) it.next();
			all.put(c.getId(), new CategoryTreeNode(c));
		}
		for (Iterator it = cats.iterator(); it.hasNext();) {
			Category c = (Category) it.next();
			if (granted == null || isUnder(c, true))
				accessible.add(c.getId());
		}
		// keep the accessible categories and their ancestors, children in position order
		for (Iterator it = cats.iterator(); it.hasNext();) {
			Category c = (Category) it.next();
			if (!accessible.contains(c.getId()) && !hasAccessibleBelow(c, cats))
				continue;
			CategoryTreeNode node = (CategoryTreeNode) all.get(c.getId());
			nodes.put(c.getId(), node);
			if (c.getParent() == null)
				root = node;
			else if (all.containsKey(c.getParent().getId()))
				((CategoryTreeNode) all.get(c.getParent().getId())).getChildren().add(node);
		}
	}

	private boolean isUnder(Category c, boolean orSelf) {
		for (Category p = orSelf ? c : c.getParent(); p != null; p = p.getParent())
			if (granted.contains(p.getId()))
				return true;
		return false;
	}

	private boolean hasAccessibleBelow(Category c, List cats) {
		for (Iterator it = cats.iterator(); it.hasNext();) {
			Category d = (Category) it.next();
			if (accessible.contains(d.getId()) && d.isDescendantOf(c))
				return true;
		}
		return false;
	}

	/** the whole tree of a supplier */
	public static CategoryTree load(Integer supplierId) throws HibernateException {
		return new CategoryTree(supplierId, null);
	}

	public static CategoryTree load(Organisation supplier) throws HibernateException {
		return load(supplier.getId());
	}

	/** the tree of a client organisation of a supplier */
	public static CategoryTree forOrgs(Integer supplierId, Integer clientId) throws HibernateException {
		return new CategoryTree(supplierId, ClientOrganisation.getCategoryIds(supplierId, clientId));
	}


	/** the root node */
	public CategoryTreeNode getRoot() {
		return root;
	}

	/** the node of a category, or null when it is not in the tree */
	public CategoryTreeNode getNode(Category c) {
		return c == null ? null : (CategoryTreeNode) nodes.get(c.getId());
	}

	/** ids of the accessible categories */
	public List getAllowedCategoryIds() {
		return new ArrayList(accessible);
	}

	public boolean isAccessible(Category c) {
		return c != null && accessible.contains(c.getId());
	}

	/** ids of the category and the accessible categories under it */
	public List categoryIds(Category c) {
		List ids = new ArrayList();
		for (Iterator it = subtreeCategories(c).iterator(); it.hasNext();) {
			Category d = (Category) it.next();
			if (accessible.contains(d.getId()))
				ids.add(d.getId());
		}
		return ids;
	}


	/** the category and all the categories under it in the tree, in position order */
	public List subtreeCategories(Category c) {
		List l = new ArrayList();
		collect(getNode(c), l);
		return l;
	}

	private void collect(CategoryTreeNode node, List into) {
		if (node == null)
			return;
		into.add(node.getCategory());
		for (Iterator it = node.getChildren().iterator(); it.hasNext();)
			collect((CategoryTreeNode) it.next(), into);
	}

	/** the categories shown under parent (under the root when parent is null) */
	public List visibleCategories(Category parent) {
		CategoryTreeNode node = parent == null ? root : getNode(parent);
		List l = new ArrayList();
		if (node != null)
			for (Iterator it = node.getChildren().iterator(); it.hasNext();)
				l.add(((CategoryTreeNode) it.next()).getCategory());
		return l;
	}

	/** true when the category is granted itself */
	public boolean isGranted(Category c) {
		return c != null && (granted == null || granted.contains(c.getId()));
	}

	/** true when the category lies under a granted one */
	public boolean isUnderGranted(Category c) {
		return c != null && (granted == null || isUnder(c, false));
	}
}
