package com.ixravik.B;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;
import net.sf.hibernate.type.Type;

/**
 * Builds an HQL query: the selected alias, the entities and joins of the from-part, a
 * ConditionSet for the where-part, group and order. toQuery gives the count of the rows;
 * createQuery the rows themselves (QueryUtil runs both). Some operations also stand under the
 * other names their callers use.
 */
public class QueryBuilder {

	private String alias = null;
	private final List from = new ArrayList();
	private final List joins = new ArrayList();
	private final ConditionSet where = new ConditionSet("AND");
	private final List groups = new ArrayList();
	private final List orders = new ArrayList();

	// the selected alias
	public QueryBuilder select(String alias) {
		this.alias = alias;
		return this;
	}
	public QueryBuilder from(String alias) { return select(alias); }
	public QueryBuilder setAlias(String alias) { return select(alias); }
	public QueryBuilder setRootAlias(String alias) { return select(alias); }

	// entities
	public QueryBuilder from(String entityName, String alias) {
		from.add(new String[] { entityName + " " + alias, alias });
		if (this.alias == null)
			this.alias = alias;
		return this;
	}
	public QueryBuilder from(Class entity, String alias) { return from(entity.getName(), alias); }
	public QueryBuilder addEntity(Class entity, String alias) { return from(entity.getName(), alias); }

	// joins along an association of an alias already in the query
	public QueryBuilder join(String kind, String owner, String property, String alias) {
		joins.add(new String[] { owner, kind + " join " + owner + "." + property + " " + alias, alias });
		return this;
	}
	public QueryBuilder join(String owner, String property, String alias) { return join("inner", owner, property, alias); }
	public QueryBuilder join(String owner, String property, String alias, boolean fetch) { return join(owner, property, alias); }
	public QueryBuilder join(String kind, String owner, String property, String alias, boolean fetch) { return join(kind, owner, property, alias); }
	public QueryBuilder addJoin(String owner, String property, String alias) { return join(owner, property, alias); }
	/** an outer join: rows without the associated object stay */
	public QueryBuilder fetch(String owner, String property, String alias, boolean fetch) { return join("left", owner, property, alias); }

	// conditions
	public ConditionSet where() {
		return where;
	}
	public ConditionSet getRestrictions() { return where; }

	public QueryBuilder groupBy(String path) {
		groups.add(path);
		return this;
	}

	/** a null path adds no order */
	public QueryBuilder orderBy(String path, boolean asc) {
		if (path != null)
			orders.add(path + (asc ? " asc" : " desc"));
		return this;
	}
	public QueryBuilder orderBy(String path) { return orderBy(path, true); }
	public QueryBuilder addProperty(String path) { return orderBy(path, true); }

	/**
	 * the joins off this alias, each followed by those off its own alias: MySQL binds a join
	 * tighter than the comma, so a join's condition may name no entity before the comma
	 */
	private static void appendJoins(StringBuffer q, String owner, List rest) {
		for (int i = 0; i < rest.size(); i++) {
			String[] join = (String[]) rest.get(i);
			if (join[0].equals(owner)) {
				rest.remove(i);
				appendJoins(q.append(' ').append(join[1]), join[2], rest);
				i = -1;
			}
		}
	}

	private Query build(Session session, String select, boolean ordered) throws HibernateException {
		StringBuffer q = new StringBuffer("select ").append(select).append(" from ");
		List rest = new ArrayList(joins);
		for (Iterator it = from.iterator(); it.hasNext();) {
			String[] entity = (String[]) it.next();
			appendJoins(q.append(entity[0]), entity[1], rest);
			q.append(it.hasNext() ? ", " : "");
		}
		for (Iterator it = rest.iterator(); it.hasNext();)
			q.append(' ').append(((String[]) it.next())[1]);
		List vals = new ArrayList(), typs = new ArrayList();
		if (!where.isEmpty()) {
			q.append(" where ");
			where.render(q, vals, typs);
		}
		for (int i = 0; i < groups.size(); i++)
			q.append(i == 0 ? " group by " : ", ").append(groups.get(i));
		for (int i = 0; ordered && i < orders.size(); i++)
			q.append(i == 0 ? " order by " : ", ").append(orders.get(i));
		Query query = session.createQuery(q.toString());
		for (int i = 0; i < vals.size(); i++) {
			if (typs.get(i) != null)
				query.setParameter(i, vals.get(i), (Type) typs.get(i));
			else
				query.setParameter(i, vals.get(i));
		}
		return query;
	}

	/** the rows: the selected alias, in order */
	public Query createQuery(Session session) throws HibernateException {
		return build(session, alias, true);
	}

	/** the count of the rows (iterate().next() is an Integer) */
	public Query toQuery(Session session) throws HibernateException {
		return build(session, "count(*)", false);
	}

	/** a projection of the rows (such as Projections.rowCount()) on the current session */
	public Query project(String projection) throws HibernateException {
		return build(com.ixravik.SessionHolder.getSession(), projection, false);
	}
}
