package com.ixravik.Object;

import com.ixravik.B.ConditionSet;
import com.ixravik.B.QueryBuilder;
import com.ixravik.da.Category;
import com.ixravik.da.request.Request;
import com.ixravik.util.Paging;
import com.ixravik.util.QueryUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

/**
 * Searches the database: the requests the role may see whose searched texts hold every word of
 * the expression, newest first; the score of a hit is how many of the words its title holds.
 */
public class RequestSearch {

	/** a hit: the request's number, date, id, score and title */
	public static class SearchHit {
		private final Request r;
		private final int score;

		SearchHit(Request r, int score) {
			this.r = r;
			this.score = score;
		}

		public String getNo() { return String.valueOf(r.getNo()); }
		public Date getDate() { return r.getTimestamp(); }
		public String getId() { return String.valueOf(r.getId()); }
		public int getScore() { return score; }
		public String getTitle() { return r.getTitle(); }
		public String toString() { return r.getNo() + " " + r.getTitle(); }
	}

	public static List search(RequestSearchCriteria sc, Paging paging) throws HibernateException {
		List words = new ArrayList();
		for (StringTokenizer t = new StringTokenizer(sc.expr == null ? "" : sc.expr); t.hasMoreTokens();)
			words.add(t.nextToken().toLowerCase());
		if (words.isEmpty())
			return new ArrayList();
		QueryBuilder qb = new QueryBuilder().from(Request.class, "r").join("r", "author", "a");
		ConditionSet where = qb.where();
		where.eq("r.supplier.id", sc.role.getHostOrg().getId()).addCondition(Request.getRoleConditionSet(sc.role));
		List cats = sc.inCategory && sc.categoryId != null
			? sc.role.getCategoryTree().categoryIds(Category.get(sc.categoryId))
			: sc.role.getAllowedCategoryIds();
		where.in("r.category.id", cats, Hibernate.INTEGER);
		if (sc.discussion != null)
			where.eq("r.discussion", sc.discussion);
		if (sc.faq != null)
			where.eq("r.faq", sc.faq);
		for (Iterator it = words.iterator(); it.hasNext();) {
			String like = "%" + it.next() + "%";
			ConditionSet any = new ConditionSet("OR");
			if (sc.searchTitle) any.like("lower(r.title)", like);
			if (sc.searchDescription) any.like("lower(r.description)", like);
			if (sc.searchResolution) any.like("lower(r.resolution)", like);
			where.addCondition(any);
		}
		qb.orderBy("r.timestamp", false);
		List hits = new ArrayList();
		for (Iterator it = QueryUtil.list(qb, paging).iterator(); it.hasNext();) {
			Request r = (Request) it.next();
			String title = r.getTitle() == null ? "" : r.getTitle().toLowerCase();
			int score = 0;
			for (Iterator w = words.iterator(); w.hasNext();)
				if (title.indexOf((String) w.next()) >= 0)
					score++;
			hits.add(new SearchHit(r, score));
		}
		return hits;
	}
}
