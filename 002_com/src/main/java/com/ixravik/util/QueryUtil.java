package com.ixravik.util;

import com.ixravik.SessionHolder;
import com.ixravik.B.QueryBuilder;

import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.FlushMode;
import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;
import net.sf.hibernate.type.Type;

/**
 * Runs HQL on the current thread's session: one row, a list, or a page of a QueryBuilder (which
 * also sets the page's total).
 */
public class QueryUtil {

	private static Query query(Session s, String hql, Object[] values, Type[] types) throws HibernateException {
		Query q = s.createQuery(hql);
		for (int i = 0; values != null && i < values.length; i++)
			q.setParameter(i, values[i], types[i]);
		return q;
	}

	private static Object[] one(int value) {
		return new Object[] { new Integer(value) };
	}

	private static final Type[] INT = { Hibernate.INTEGER };

	// one row, or null (no row limit: HSQLDB would apply it before an aggregate such as max)
	public static Object uniqueResult(String hql, Object[] values, Type[] types) throws HibernateException {
		List l = query(SessionHolder.getSession(), hql, values, types).list();
		return l.isEmpty() ? null : l.get(0);
	}
	public static Object uniqueResult(String hql, int value) throws HibernateException { return uniqueResult(hql, one(value), INT); }
	public static Object findOne(String hql, Object[] values, Type[] types) throws HibernateException { return uniqueResult(hql, values, types); }
	public static Object findOne(String hql, int value) throws HibernateException { return uniqueResult(hql, value); }
	public static Object unique(String hql, Object[] values, Type[] types) throws HibernateException { return uniqueResult(hql, values, types); }
	public static Object unique(String hql, int value) throws HibernateException { return uniqueResult(hql, value); }
	public static Object findUnique(String hql, Object[] values, Type[] types) throws HibernateException { return uniqueResult(hql, values, types); }
	public static Object findUnique(String hql, int value) throws HibernateException { return uniqueResult(hql, value); }
	public static Object queryOne(String hql, Object[] values, Type[] types) throws HibernateException { return uniqueResult(hql, values, types); }
	public static Object queryOne(String hql, int value) throws HibernateException { return uniqueResult(hql, value); }

	// a list
	public static List list(String hql, Object[] values, Type[] types) throws HibernateException {
		return query(SessionHolder.getSession(), hql, values, types).list();
	}
	public static List list(String hql, int value) throws HibernateException { return list(hql, one(value), INT); }
	public static List findList(String hql, Object[] values, Type[] types) throws HibernateException { return list(hql, values, types); }
	public static List findList(String hql, int value) throws HibernateException { return list(hql, value); }
	public static List list(String hql) throws HibernateException { return list(hql, null, null); }

	/** a list on the given session; with flush false the session is not flushed before the query */
	public static List find(Session s, String hql, Object[] values, Type[] types, boolean flush) throws HibernateException {
		FlushMode mode = s.getFlushMode();
		if (!flush)
			s.setFlushMode(FlushMode.NEVER);
		try {
			return query(s, hql, values, types).list();
		} finally {
			s.setFlushMode(mode);
		}
	}
	public static List list(Session s, String hql, Object[] values, Type[] types, boolean flush) throws HibernateException { return find(s, hql, values, types, flush); }

	// a QueryBuilder's rows
	public static List list(QueryBuilder qb) throws HibernateException {
		return qb.createQuery(SessionHolder.getSession()).list();
	}
	public static List findAll(QueryBuilder qb) throws HibernateException { return list(qb); }

	public static Object uniqueResult(QueryBuilder qb) throws HibernateException {
		List l = qb.createQuery(SessionHolder.getSession()).setMaxResults(1).list();
		return l.isEmpty() ? null : l.get(0);
	}
	public static Object findUnique(QueryBuilder qb) throws HibernateException { return uniqueResult(qb); }

	/** the page of the rows that p describes; p's total is set to the count of all rows */
	public static List list(QueryBuilder qb, Paging p) throws HibernateException {
		if (p == null)
			return list(qb);
		Session s = SessionHolder.getSession();
		p.setTotal(((Integer) qb.toQuery(s).iterate().next()).intValue());
		Query q = qb.createQuery(s).setFirstResult(p.getStart());
		if (p.getSize() > 0)
			q.setMaxResults(p.getSize());
		return q.list();
	}
	public static List findPage(QueryBuilder qb, Paging p) throws HibernateException { return list(qb, p); }
	public static List listPaged(QueryBuilder qb, Paging p) throws HibernateException { return list(qb, p); }
	public static List page(QueryBuilder qb, Paging p) throws HibernateException { return list(qb, p); }

	/** detaches the objects of the list from the session */
	public static void evict(List l, Session s) throws HibernateException {
		for (Iterator it = l.iterator(); it.hasNext();)
			s.evict(it.next());
	}
}
