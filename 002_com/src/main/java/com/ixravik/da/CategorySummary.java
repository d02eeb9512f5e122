/*
 * Produces per-category request counts for the categories a role can see below a parent, as
 * CategorySummary objects that copy Category fields and add itemsCount. Both builders start from
 * role.getCategoryTree().visibleCategories(parent) and return an empty list when nothing is
 * visible. One builder counts each category with its own Request.countRequests call. The other
 * builds a single grouped query with the role's conditions and the optional discussion, faq and
 * excluded-status filters, then maps the counts back by id. Both keep the order of the visible
 * list.
 */
package com.ixravik.da;

import com.ixravik.util.QueryUtil;
import com.ixravik.B.ConditionSet;
import com.ixravik.UserRole;
import com.ixravik.SessionHolder;
import com.ixravik.B.QueryBuilder;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

public class CategorySummary extends Category {

	/**
	 * Stays 0 when no count is found for the category.
	 */
	private int itemsCount;

	public int getItemsCount() {
		return itemsCount;
	}
	public void setItemsCount(int itemsCount) {
		this.itemsCount = itemsCount;
	}

	/**
	 * Issues one Request.countRequests call per visible category on the shared session. The long
	 * count is narrowed to int.
	 */
	static public List getCategoryDeepSummaries(Category parent, UserRole role, RequestStatus excludeStatus, Boolean discussion, Boolean faq) throws HibernateException {
		List visibleCats = role.getCategoryTree().visibleCategories(parent);
		if (visibleCats.size()==0)
			return new ArrayList();
		List summaries = new ArrayList(visibleCats.size());
		Session session = SessionHolder.currentSession();
		for(Iterator iter=visibleCats.iterator(); iter.hasNext(); ) {
			Category cat = (Category) iter.next();
			CategorySummary cs = new CategorySummary(cat);
			long count = Request.countRequests(role,null,cat,excludeStatus,discussion,faq,session);
			cs.setItemsCount((int)count);
			summaries.add(cs);
		}
		return summaries;
	}

	/**
	 * Puts the visible ids into an IN condition and adds Request.getRoleConditionSet(role). A null
	 * discussion, faq or excludeStatus adds no filter for that value. The query groups by category
	 * id, yielding (id, count) rows.
	 */
	static public List getCategorySummaries(Category parent, UserRole role, RequestStatus excludeStatus, Boolean discussion, Boolean faq) throws HibernateException {
		List visibleCats = role.getCategoryTree().visibleCategories(parent);
		if (visibleCats.size()==0)
			return new ArrayList();
		List ids = new ArrayList(visibleCats.size());
		Map catMap = new HashMap();
		for(Iterator iter=visibleCats.iterator(); iter.hasNext(); ) {
			Category cat = (Category) iter.next();
			ids.add(cat.getId());
			catMap.put(cat.getId(),cat);
		}
		QueryBuilder qf = new QueryBuilder();
		qf.select("c.id").select("count(r)")
			.from(categoryClass!=null?categoryClass:(categoryClass=classForName("com.ixravik.da.Category",false)), "c");
		qf.groupBy("c.id");
		qf.join("c","requests","r",false)
			.join("r","status","s",false)
			.join("r","author","a",false)
		;
		ConditionSet where = qf.where();
		where.in("c.id", ids, Hibernate.INTEGER);
		where.and(Request.getRoleConditionSet(role));
		if (discussion!=null)
			where.eq("r.discussion",discussion);
		if (faq!=null)
			where.eq("r.faq",faq);
		if (excludeStatus!=null)
			where.notEq("r.status.id",excludeStatus.getId());
		List rows = QueryUtil.list(qf);
		List summaries = new ArrayList(visibleCats.size());
		Map itemCounts = new HashMap();
		for (Iterator rowIter = rows.iterator(); rowIter.hasNext();) {
			Object[] row = (Object[]) rowIter.next();
			Integer id = (Integer) row[0];
			// Rows whose id is null are skipped, so they cannot collide with a real category entry
			// in the map.
			if (id!=null) {
				itemCounts.put(id,row[1]);
			}
		}
		// Example: for visible categories 1, 2 and 3 and rows (1, 5) and (3, 2), the summaries
		// come out in that order with counts 5, 0 and 2.
		for(Iterator iter=visibleCats.iterator(); iter.hasNext(); ) {
			Category cat = (Category) iter.next();
			CategorySummary cs = new CategorySummary(cat);
			Number count = (Number) itemCounts.get(cat.getId());
			if (count!=null) {
				cs.setItemsCount(count.intValue());
			}
			summaries.add(cs);
		}
		return summaries;
	}
	
	static Class categoryClass;
	/**
	 * Catches only ClassNotFoundException, returning null in that case.
	 */
	static Class classForName(String cn, boolean create) {
    try {
        return Class.forName(cn);
    } catch (ClassNotFoundException cnfe) {
    }
    return null;
	}

	/**
	 * Copies only id, name, description, position, restriction, updated, created, supplier and
	 * parent; any other Category state keeps its default.
	 */
	public CategorySummary(Category category) {
		setId(category.getId());
		setName(category.getName());
		setDescription(category.getDescription());
		setPosition(category.getPosition());
		setRestriction(category.getRestriction());
		setUpdated(category.getUpdated());
		setCreated(category.getCreated());
		setSupplier(category.getSupplier());
		setParent(category.getParent());
	}

}
