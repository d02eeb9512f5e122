/*
 * Records that a user watches a request in a given watch mode, and supplies the queries built
 * around that link. getDefaultQF is the shared starting point, selecting trackings joined to their
 * user. getAllTrackings, getTrackings and getTrackers narrow it by request and, for trackers, to
 * ordinary users of one organisation. getNotTrackers queries users instead and calls getTrackers
 * to collect the ids to exclude. Sort keys pass isPropertyPath before being appended to a query,
 * and equality and hashing use the id alone.
 */
package com.ixravik.da.request;

import com.ixravik.util.QueryUtil;
import com.ixravik.B.QueryBuilder;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.da.WatchMode;
import com.ixravik.util.Paging;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.Type;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * RequestTracking object.
 */

public class RequestTracking implements Serializable
{
	/* Fields */

	private Integer id;
	private WatchMode watchMode;

	private Request request;
	private User user;

	/**
	 * Paths relative to the tracking that getTrackings prefixes with "rt."; the organisation path
	 * relies on the extra org join made there.
	 */
	public static final String SORT_BY_ORGANIZATION = "user.org.name";
	public static final String SORT_BY_USER = "user.login";
	
	/* Accessors */

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public WatchMode getWatchMode()
	{
		return watchMode;
	}

	public void setWatchMode(WatchMode watchMode)
	{
		this.watchMode = watchMode;
	}

	public Request getRequest()
	{
		return request;
	}

	public void setRequest(Request request)
	{
		this.request = request;
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	/* Overrided Methods */
	
	public String toString()
	{
		return new ToStringBuilder(this)
				.append("id", getId())
				.toString();
	}

	public boolean equals(Object other)
	{
		if ( !(other instanceof RequestTracking) ) return false;
		RequestTracking castOther = (RequestTracking) other;
		return new EqualsBuilder()
				.append(this.getId(), castOther.getId())
				.isEquals();
	}

	public int hashCode()
	{
		return new HashCodeBuilder()
				.append(getId())
				.toHashCode();
	}
	
	/* Other Methods */
	
	public RequestTracking(Request request, User user, WatchMode watchMode)
	{
		this.watchMode = watchMode;
		this.user = user;
		this.request = request;

	}

	public RequestTracking()
	{
	}


	public static RequestTracking get(Request request, User user) throws HibernateException
	{
		// Finds this user's single tracking of the request, or null if the user does not track it.
		return (RequestTracking) QueryUtil.uniqueResult("select rt from com.ixravik.da.request.RequestTracking rt " +
											" where rt.request.id=? and rt.user.id=?", new Object[] {
												request.getId(),
												user.getId()
											}, new Type[] {
												Hibernate.INTEGER, Hibernate.INTEGER
											});
	}
	
	
	/**
	 * Each call returns a new builder, so callers can add conditions and joins without affecting
	 * one another; the cached requestTrackingClass is assigned on first use.
	 */
	public static QueryBuilder getDefaultQF() 
	{
		// the class object is looked up once and cached
		return new QueryBuilder().select("rt").from(requestTrackingClass == null && (requestTrackingClass = 
				classForName( "com.ixravik.da.request.RequestTracking", false )) == null ? 
						requestTrackingClass : requestTrackingClass, "rt")
					.join("rt", "user", "u");
	}
	
	public static List getAllTrackings(Request req) throws HibernateException
	{
		QueryBuilder qf = getDefaultQF();
		qf.where().eq("rt.request.id", req.getId().intValue());
		return QueryUtil.list(qf);
	}

	public static List getTrackings(Request req, 
			String startFrom, String orderBy, boolean ascending,
			Paging paging) throws HibernateException
	{
		// An orderBy that is not a dotted identifier path is dropped, which also turns off the
		// start-from condition.
		if (orderBy != null && !isPropertyPath(orderBy))
			orderBy = null;
		// The extra join to the user's organisation lets SORT_BY_ORGANIZATION sort by organisation
		// name.
		QueryBuilder qf = getDefaultQF()
							.join("u", "org", "o")
							;
		qf.where().eq("rt.request.id", req.getId().intValue());
		
		if (startFrom != null && startFrom.length() > 0 && orderBy != null) {
			qf.where().addStartFrom("rt." + orderBy, startFrom, ascending);
		}
		
		if (orderBy != null)  {
			qf.orderBy("rt." + orderBy, ascending);
		}
		// The trailing id order keeps rows with equal sort values in a stable order across pages.
		qf.orderBy("rt.id", ascending);
		return QueryUtil.listPaged(qf, paging);
	}
	
	public static List getTrackers(Request req, Organisation org,
			String startFrom, String orderBy, boolean ascending, 
			Paging paging) throws HibernateException
	{

		// Same guard as in getTrackings; here the secondary order on user id is added only when a
		// sort key survives, so unsorted results have no explicit order.
		if (orderBy != null && !isPropertyPath(orderBy))
			orderBy = null;
		QueryBuilder qf = getDefaultQF();
		// Limits results to ordinary users of the given organisation who track this request.
		qf.where().eq("rt.request.id", req.getId().intValue())
				.eq("rt.user.type", User.TYPE_ORDINARY)
				.eq("rt.user.org.id", org.getId().intValue());
		if (startFrom != null && startFrom.length() > 0 && orderBy != null) {
			qf.where().addStartFrom("rt." + orderBy, startFrom, ascending);
		}
		
		if (orderBy != null)  {
			qf.orderBy("rt." + orderBy,  ascending);
			qf.orderBy("rt.user.id", ascending);
		}
		return QueryUtil.listPaged(qf, paging);
	}
	
	/**
	 * this method does a query on table users only
	 * @param req		request 
	 * @param org		organisation
	 * @param startFrom   string to find where to start from (used for paging)
	 * @param orderBy	 property to order the result set by
	 * @param ascending  order ascending or descending
	 * @return	not trackers list
	 */
	public static List getNotTrackers(Request req, Organisation org,
			String startFrom, String orderBy, boolean ascending, 
			Paging paging) throws HibernateException
	{
		if (orderBy != null && !isPropertyPath(orderBy))
			orderBy = null;
		QueryBuilder qf = new QueryBuilder();
		// Queries users directly rather than trackings, so orderBy and startFrom name User
		// properties and get the "u." prefix.
		qf.from("com.ixravik.da.User", "u");
		qf.where().eq("u.org.id", org.getId().intValue())
								.eq("u.type", User.TYPE_ORDINARY);
		
		if (startFrom != null && startFrom.length() > 0 && orderBy != null) {
			qf.where().addStartFrom("u." + orderBy, startFrom, ascending);
		}
		
		// Fetches every tracker of the organisation without paging so that all of their ids can be
		// excluded.
		List trackings = getTrackers(req, org, null, null, true, null);
		// The exclusion is added only when there is at least one tracker; with none, every
		// ordinary user of the organisation is returned.
		if (trackings != null && trackings.size() > 0) {
			List trackersIds = new ArrayList(trackings.size());
			for(Iterator it = trackings.iterator();it.hasNext();) {
				RequestTracking rt = (RequestTracking) it.next();
				trackersIds.add(rt.getUser().getId());
			}
			qf.where().notIn("u.id", trackersIds, Hibernate.INTEGER);
		}
			
		if (orderBy != null) {
			qf.orderBy("u." + orderBy,  ascending);
			qf.orderBy("u.id", ascending);
		}
		return QueryUtil.listPaged(qf, paging);
	}

	
	public static RequestTracking get(int id) throws HibernateException
	{
		return (RequestTracking) QueryUtil.uniqueResult("select rt from com.ixravik.da.request.RequestTracking rt " +
											" where rt.id=?", id);
	}

	public static RequestTracking get(String id) throws HibernateException
	{
		// Non-numeric text throws NumberFormatException before any query runs.
		return RequestTracking.get(Integer.parseInt(id));
	}

    private static boolean isPropertyPath(String path)
    {
        // Accepts only dot-separated Java identifiers such as "user.org.name"; an empty path, a
        // leading or doubled dot, a trailing dot or a space makes it return false.
        if (path == null || path.length() == 0)
            return false;
        boolean segmentStart = true;
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (c == '.') {
                if (segmentStart)
                    return false;
                segmentStart = true;
            } else if (segmentStart ? Character.isJavaIdentifierStart(c) : Character.isJavaIdentifierPart(c)) {
                segmentStart = false;
            } else {
                return false;
            }
        }
        return !segmentStart;
    }

    /**
     * Cached Class for getDefaultQF; while the lookup returns null the field stays null and the
     * lookup is retried on the next call.
     */
    static Class requestTrackingClass;

    static Class classForName( String className, boolean initialize )
    {
        try {
            // A missing class yields null instead of a checked exception.
            return Class.forName( className );
        } catch( ClassNotFoundException ex ) {
            return null;
        }
    }
}
