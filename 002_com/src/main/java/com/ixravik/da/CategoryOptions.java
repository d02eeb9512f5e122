/*
 * Holds one set of four watch modes for either a User or a DefaultClientUser in a Category, and
 * loads such rows through Hibernate. The static finders run HQL queries filtered by owner,
 * supplier or category. The finders that open their own transaction commit it on success, and roll
 * it back and rethrow on a HibernateException. getEffective merges the rows of the same user along
 * the category's full path into a new copy, where each mode is the strongest found on that path.
 * Equality rests on id alone, so objects built by the constructors are only equal to others whose
 * id is also null.
 */
package com.ixravik.da;

import com.ixravik.util.QueryUtil;
import com.ixravik.SessionHolder;
import com.ixravik.B.QueryBuilder;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;
import net.sf.hibernate.type.Type;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CategoryOptions implements Serializable
{
	/**
	 * Never set by any constructor, so it stays null until setId is called.
	 */
	private Integer id;
	/**
	 * Each of the four modes is independent and starts at MODE_NOWATCH through initDefaults. The
	 * field-setting constructors or the setters can replace it with any value, including null.
	 */
	private WatchMode reqWatchMode;
	private WatchMode propWatchMode;
	private WatchMode newsWatchMode;
	private WatchMode qreWatchMode;
	/**
	 * Each field-setting constructor fills either user or defaultClientUser and leaves the other
	 * null; the copy constructor carries both over.
	 */
	private User user;
	private Category category;
	private DefaultClientUser defaultClientUser;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public WatchMode getReqWatchMode()
	{
		return reqWatchMode;
	}

	public void setReqWatchMode(WatchMode reqWatchMode)
	{
		this.reqWatchMode = reqWatchMode;
	}

	public WatchMode getPropWatchMode()
	{
		return propWatchMode;
	}

	public void setPropWatchMode(WatchMode propWatchMode)
	{
		this.propWatchMode = propWatchMode;
	}

	public WatchMode getNewsWatchMode()
	{
		return newsWatchMode;
	}

	public void setNewsWatchMode(WatchMode newsWatchMode)
	{
		this.newsWatchMode = newsWatchMode;
	}

	public WatchMode getQreWatchMode()
	{
		return qreWatchMode;
	}

	public void setQreWatchMode(WatchMode qreWatchMode)
	{
		this.qreWatchMode = qreWatchMode;
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category)
	{
		this.category = category;
	}

	public String toString()
	{
		return new ToStringBuilder(this).append("id", getId()).toString();
	}

	/**
	 * Compares id only, so two objects with null ids are equal even when their modes differ. An
	 * object with a non-null id never equals one with a null id.
	 */
	public boolean equals(Object other)
	{
		if ( !(other instanceof CategoryOptions) ) return false;
		CategoryOptions castOther = (CategoryOptions) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public int hashCode()
	{
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	/**
	 * Returns every row of this user in categories whose supplier is the given organisation. Both
	 * arguments are dereferenced for their ids, so neither may be null.
	 */
	public static List getOptions(User user, Organisation supplier) throws HibernateException {
		Session session = SessionHolder.currentSession();
		Transaction tx = null;
		List list = null;
		try {
			tx = session.beginTransaction();
			list = session.find(
					"select co from com.ixravik.da.CategoryOptions co "
					+ " inner join co.category cat"
					+ " where co.user.id=? and cat.supplier.id=?"
					, new Object[]{user.getId(),supplier.getId()}
					, new Type[]{Hibernate.INTEGER, Hibernate.INTEGER});
			tx.commit();
		} catch (HibernateException he) {
			if (tx!=null) tx.rollback();
			throw he;
		}
		return list;
	}

	/**
	 * Selects rows of users whose organisation id differs from the supplier's own id, within that
	 * supplier's categories. supplier.getId() is bound to both placeholders.
	 */
	public static List getClientsOptions(Organisation supplier) throws HibernateException {
		Session session = SessionHolder.currentSession();
		Transaction tx = null;
		List list = null;
		try {
			tx = session.beginTransaction();
			list = session.find(
					"select co from com.ixravik.da.CategoryOptions co "
					+ " inner join co.category cat inner join co.user u"
					+ " where u.org.id<>? and cat.supplier.id=?"
					, new Object[]{supplier.getId(),supplier.getId()}
					, new Type[]{Hibernate.INTEGER, Hibernate.INTEGER});
			tx.commit();
		} catch (HibernateException he) {
			if (tx!=null) tx.rollback();
			throw he;
		}
		return list;
	}


	/**
	 * Same lookup as the User overload, but matched on the defaultClientUser link instead of user.
	 */
	public static List getOptions(DefaultClientUser user, Organisation supplier) throws HibernateException {
		Session session = SessionHolder.currentSession();
		Transaction tx = null;
		List list = null;
		try {
			tx = session.beginTransaction();
			list = session.find(
					"select co from com.ixravik.da.CategoryOptions co "
					+ " inner join co.category cat "
					+ " where co.defaultClientUser.id=? and cat.supplier.id=?"
					, new Object[]{user.getId(),supplier.getId()}
					, new Type[]{Hibernate.INTEGER, Hibernate.INTEGER});
			tx.commit();
		} catch (HibernateException he) {
			if (tx!=null) tx.rollback();
			throw he;
		}
		return list;
	}

	/**
	 * Delegates to QueryUtil.findUnique with the category id first and the user id second,
	 * matching the placeholder order. Unlike the finders above, it opens no transaction here.
	 */
	public static CategoryOptions getOptions(User user, Category cat) throws HibernateException {
		return (CategoryOptions) QueryUtil.findUnique(
				"select co from com.ixravik.da.CategoryOptions co "
				+ " join co.category c "
				+ " where co.category.id=? and co.user.id=?"
				, new Object[]{cat.getId(),user.getId()}
				, new Type[]{Hibernate.INTEGER, Hibernate.INTEGER});
	}

	/**
	 * A root category has no ancestors, so a plain copy is returned without any query. Otherwise
	 * every row of this user whose category lies on getFullPathIds is loaded. Each mode of the
	 * copy is then raised to that row's mode whenever calcEffective finds the row's mode stronger.
	 */
	public CategoryOptions getEffective() throws HibernateException {
		if (getCategory().isRoot())
			return new CategoryOptions(this);
		QueryBuilder qf = new QueryBuilder()
				.select("co").from(categoryOptionsClass!=null?categoryOptionsClass:(categoryOptionsClass=classForName("com.ixravik.da.CategoryOptions",false)), "co")
				.join("co","category","c",true);
		qf.where().eq("co.user.id",getUser().getId())
				.in("co.category.id",getCategory().getFullPathIds(),Hibernate.INTEGER);
		qf.orderBy("c.position", true);
		List copts = QueryUtil.list(qf);
		CategoryOptions result = new CategoryOptions(this);
		// Example: the copy starts with reqWatchMode MODE_NOWATCH and a path row has a stronger
		// req mode, so the result takes that mode. A later row with a null or weaker mode then
		// leaves it unchanged.
		for(Iterator it=copts.iterator(); it.hasNext(); ) {
			CategoryOptions copt = (CategoryOptions) it.next();
			result.setReqWatchMode(calcEffective(result.getReqWatchMode(),copt.getReqWatchMode()));
			result.setPropWatchMode(calcEffective(result.getPropWatchMode(),copt.getPropWatchMode()));
			result.setNewsWatchMode(calcEffective(result.getNewsWatchMode(),copt.getNewsWatchMode()));
			result.setQreWatchMode(calcEffective(result.getQreWatchMode(),copt.getQreWatchMode()));
		}
		return result;
	}

	/**
	 * Returns the parent value only when it is non-null and strongerThan the current one; on equal
	 * strength the self value is kept.
	 */
	protected WatchMode calcEffective(WatchMode selfWatchMode, WatchMode parentWatchMode) {
		return parentWatchMode!=null && parentWatchMode.strongerThan(selfWatchMode) ? parentWatchMode : selfWatchMode;
	}

	public DefaultClientUser getDefaultClientUser() {
		return defaultClientUser;
	}

	public void setDefaultClientUser(DefaultClientUser user) {
		this.defaultClientUser = user;
	}

	/**
	 * Fetches this user's row for cat through Category.getUserOptions, then merges along the path
	 * with the instance getEffective.
	 */
	public static CategoryOptions getEffective(Category cat, User user) throws HibernateException {
		return cat.getUserOptions(user).getEffective();
	}

	static Class categoryOptionsClass;
	/**
	 * Any exception from Class.forName yields null instead of propagating.
	 */
	static Class classForName(String cn, boolean create) {
    try {
        return Class.forName(cn);
    } catch (Exception cnfe) {
    }
    return null;
	}

	/**
	 * The six-argument constructors overwrite these right away, so a null mode passed to them
	 * stays null rather than falling back to MODE_NOWATCH.
	 */
	private final void initDefaults()
	{
		reqWatchMode = WatchMode.MODE_NOWATCH;
		propWatchMode = WatchMode.MODE_NOWATCH;
		newsWatchMode = WatchMode.MODE_NOWATCH;
		qreWatchMode = WatchMode.MODE_NOWATCH;
	}

	public CategoryOptions(User user, Category category,
            WatchMode reqWatchMode, WatchMode propWatchMode,
            WatchMode newsWatchMode, WatchMode qreWatchMode)
	{
		initDefaults();
		this.reqWatchMode = reqWatchMode;
		this.propWatchMode = propWatchMode;
		this.newsWatchMode = newsWatchMode;
		this.qreWatchMode = qreWatchMode;
		this.user = user;
		this.category = category;
	}

	public CategoryOptions(DefaultClientUser defUser, Category category,
            WatchMode reqWatchMode, WatchMode propWatchMode,
            WatchMode newsWatchMode, WatchMode qreWatchMode)
	{
		initDefaults();
		this.reqWatchMode = reqWatchMode;
		this.propWatchMode = propWatchMode;
		this.newsWatchMode = newsWatchMode;
		this.qreWatchMode = qreWatchMode;
		this.defaultClientUser = defUser;
		this.category = category;
	}

	/**
	 * Leaves id, user, defaultClientUser and category null, with all four modes at MODE_NOWATCH.
	 */
	public CategoryOptions()
	{
		initDefaults();
	}

	/**
	 * Shares the referenced objects rather than cloning them, and does not copy id. The copy
	 * therefore has a null id, and it equals other only when other's id is null too.
	 */
	public CategoryOptions(CategoryOptions other)
	{
		initDefaults();
		this.category = other.category;
		this.user = other.user;
		this.defaultClientUser = other.defaultClientUser;
		this.reqWatchMode = other.reqWatchMode;
		this.propWatchMode = other.propWatchMode;
		this.newsWatchMode = other.newsWatchMode;
		this.qreWatchMode = other.qreWatchMode;
	}

}
