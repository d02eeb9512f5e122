/*
 * Stores one user's vote on a request, with an optional comment, a priority and a timestamp, and
 * supplies the queries that list, count and fetch votes. getSupports builds a sortable, pageable
 * query by joining author, author organisation and priority. It restricts client users to their
 * own organisation and, without manage-users rights, to their own votes. Sort keys must pass
 * isPropertyPath, and a start value pages onward from a value of that sort property. As a
 * Hibernate Lifecycle object, deleting a vote lowers the owning request's vote count.
 */
package com.ixravik.da.request;

import com.ixravik.util.QueryUtil;
import com.ixravik.B.QueryBuilder;
import com.ixravik.SupplierUserRole;
import com.ixravik.UserRole;
import com.ixravik.da.Priority;
import com.ixravik.da.User;
import com.ixravik.util.Paging;
import com.ixravik.util.XmlWriter;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import net.sf.hibernate.CallbackException;
import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Lifecycle;
import net.sf.hibernate.Session;
import net.sf.hibernate.type.Type;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/** 
 *	Business object that stores support requests for Resource Requests of a Resource User
 */

public class RequestSupport implements Serializable, Lifecycle
{
	/****** Fields ******/
	private Integer id;

	/**comment */
	private String comment;

	/**request this value refers to */
	private Request request;

	/**user giving the support */
	private User author;

	/**support given */
	private Priority priority;

	/**timestamp for the support */
	private Date timestamp;
	
	/**
	 * Sort keys are property paths relative to the vote; getSupports prefixes them with "rs.", so
	 * SORT_BY_PRIORITY becomes "rs.priority.listPos".
	 */
	public static final String SORT_BY_ORGANIZATION = "author.org.name";
	public static final String SORT_BY_USER = "author.login";
	public static final String SORT_BY_TIMESTAMP = "timestamp";
	public static final String SORT_BY_PRIORITY = "priority.listPos";
	public static final String SORT_BY_COMMENT = "comment";
	
	/* Accessors */
	
	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}
	
	public String getComment()
	{
		return comment;
	}
	
	public void setComment(String comment)
	{
		this.comment = comment;
	}
	
	public Request getRequest()
	{
		return request;
	}

	public void setRequest(Request request)
	{
		this.request = request;
	}

	public User getAuthor()
	{
		return author;
	}
	
	public void setAuthor(User author)
	{
		this.author = author;
	}

	public Priority getPriority()
	{
		return priority;
	}

	public void setPriority(Priority priority)
	{
		this.priority = priority;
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
        if ( !(other instanceof RequestSupport) ) return false;
        RequestSupport castOther = (RequestSupport) other;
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
	
	/**
	 * @return  Returns the timestamp.
	 */
	public Date getTimestamp()
	{
		return timestamp;
	}

	/**
	 * @param timestamp The timestamp to set.
	 */
	public void setTimestamp(Date timestamp)
	{
		this.timestamp = timestamp;
	}

	public static List getSupports(Request req) throws HibernateException
	{
		// Uses a supplier-user role with no start value, no sort key and no paging, so rows come
		// back ordered by id ascending.
		return getSupports(new SupplierUserRole(), req, null, 
							null, true, null); 
	}
	
	public static List getSupports(UserRole role, Request req, 
			String startFrom, String orderBy, boolean ascending,
			Paging paging) throws HibernateException
	{
		// An orderBy that is not a plain dotted identifier path, such as "timestamp desc", is
		// dropped, which also disables the start-from condition below.
		if (orderBy != null && !isPropertyPath(orderBy))
			orderBy = null;
		// The from clause takes the cached requestSupportClass; the conditional yields that field
		// in both branches and only assigns it on first use.
		QueryBuilder qf = new QueryBuilder();
		// the class object is looked up once and cached
		qf.from(requestSupportClass == null && (requestSupportClass = 
				classForName( "com.ixravik.da.request.RequestSupport", false )) == null ? 
						requestSupportClass : requestSupportClass, "rs")
			.join("left", "rs", "author", "a")
			.join("a", "org", "o")
			.join("rs", "priority", "priority");
		
		qf.where().eq("rs.request.id", req.getId());
		// Client users see only votes from their own organisation, and only their own votes unless
		// they may manage users.
		if (role.isClientUser()) {
			qf.where().eq("rs.author.org.id", role.getUser().getOrg().getId());
			if (!role.getManageUsers())
				qf.where().eq("rs.author.id", role.getUser().getId());
		}
		
		// A start value applies only together with a valid sort key, since it is compared against
		// that property.
		if (startFrom != null && startFrom.length() > 0 && orderBy != null) {
			if (SORT_BY_TIMESTAMP.equals(orderBy)) {
				// Timestamp start values arrive as text in the supplier's input date format; text
				// that fails to parse leaves the query without a start condition instead of
				// raising an error.
				DateFormat df = role.getHostOrg().getSupplierData().getInputDateFormat();
				try {
					qf.where().addStartFrom("rs." + orderBy, df.parse(startFrom), ascending);
				} catch (ParseException e) {
					/*ignored*/
				}
			} else
				qf.where().addStartFrom("rs." + orderBy, startFrom, ascending);
		}
			
		if (orderBy != null) {
			qf.orderBy("rs." + orderBy, ascending);
		}
		// Ordering by id last gives rows with equal sort values a fixed order, so pages stay
		// consistent between calls.
		qf.orderBy("rs.id", ascending);		
		return QueryUtil.list(qf, paging);
	}
	
	public static RequestSupport get(Request req, User user) throws HibernateException
	{
		// Finds the single vote this user cast on the request, or null if there is none.
		return (RequestSupport) QueryUtil.uniqueResult("select rs from com.ixravik.da.request.RequestSupport rs " +
											" where rs.request.id=? and rs.author.id=?",
												new Object[] {
													req.getId(),
													user.getId()
												}, new Type[] {
													Hibernate.INTEGER, Hibernate.INTEGER 
												});
	}
	
	public static int getVotesOrgCount(Request req) throws HibernateException
	{
		// Counts organisations, not votes: two votes from users of one organisation and one from
		// another give 2.
		Integer votesOrgCount = (Integer) QueryUtil.uniqueResult("select count(distinct rs.author.org.id) from com.ixravik.da.request.RequestSupport rs " +
											" where rs.request.id=?", req.getId().intValue());
		
		// A null count result is treated as zero.
		return votesOrgCount == null ? 0 : votesOrgCount.intValue();
	}

	public static RequestSupport get(int id) throws HibernateException
	{
		return (RequestSupport) QueryUtil.uniqueResult("select rs from com.ixravik.da.request.RequestSupport rs " +
											" where rs.id=?", id);
	}

	public static RequestSupport get(String id) throws HibernateException
	{
		// Non-numeric text throws NumberFormatException from Integer.parseInt before any query
		// runs.
		return RequestSupport.get(Integer.parseInt(id));
	}

	/**
	 * Returns an XML Representation of this RequestSupport. The root element is 'vote'
	 * @return
	 */
	public String toXML()
	{
		return toXML("vote");
	}

	public String toXML(String tagName)
	{
		XmlWriter xw = new XmlWriter();
		
		xw.startElement(tagName);
		toXMLInner(xw);
		xw.endDocument();
		return xw.toString();
	}

	public void toXMLInner(XmlWriter xw)
	{
		// A null id is written as an empty element; the author and priority elements are always
		// emitted and left empty when unset.
		xw.addElement("id", id == null ? "" : id.toString())
				.addField("comment", comment)
				.addElement("timestamp", timestamp);
		xw.startElement("author");
		if (author != null) author.toXMLInner(xw);
		xw.endElement();
		xw.startElement("priority");
		if (priority != null) priority.toXMLInner(xw);
		xw.endElement();
	}

	public static List getVotesSorted(Request req, UserRole role, boolean asc) throws HibernateException
	{
		// Returns every vote on the request ordered by timestamp alone, with no role filtering and
		// no paging.
		QueryBuilder qf = (new QueryBuilder()).select("rs").from(requestSupportClass == null && (requestSupportClass = 
				classForName( "com.ixravik.da.request.RequestSupport", false )) == null ? 
						requestSupportClass : requestSupportClass, "rs")
			.join("rs", "author", "rsa");
		qf.where().eq("rs.request.id", req.getId());
		qf.orderBy("rs.timestamp", asc);
		return QueryUtil.list(qf);
	}
		
	
	public RequestSupport() {}
		
	/** minimal constructor */
	public RequestSupport(Request request, User author, Priority priority)
	{
		this.request = request;
		this.author = author;
		this.priority = priority;
	}
	
	public boolean onSave(Session session) throws CallbackException
	{
		return false;
	}
	
	public boolean onUpdate(Session session) throws CallbackException
	{
		return false;
	}
	
	public boolean onDelete(Session session) throws CallbackException
	{
		// Keeps the request's stored vote count in step with its votes, so the request must be
		// set; returning false lets Hibernate go ahead with the delete.
		getRequest().setVotesCount(getRequest().getVotesCount() - 1);
		return false;
	}
	
	public void onLoad(Session session, Serializable serializable)
	{
	}

    private static boolean isPropertyPath(String path)
    {
        // Accepts dot-separated segments that are each Java identifiers: "author.org.name" passes,
        // while "author..name", ".name", "author." and "a b" all fail.
        if (path == null || path.length() == 0)
            return false;
        boolean segmentStart = true;
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (c == '.') {
                // A dot at the start or right after another dot marks an empty segment.
                if (segmentStart)
                    return false;
                segmentStart = true;
            } else if (segmentStart ? Character.isJavaIdentifierStart(c) : Character.isJavaIdentifierPart(c)) {
                segmentStart = false;
            } else {
                return false;
            }
        }
        // Ending right after a dot leaves an empty last segment, so the path is rejected.
        return !segmentStart;
    }

    /**
     * Filled lazily by the first query that needs it; while the lookup returns null the field
     * stays null and the lookup is retried on the next call.
     */
    static Class requestSupportClass;

    static Class classForName( String className, boolean initialize )
    {
        try {
            // Turns the checked ClassNotFoundException into a null result.
            return Class.forName( className );
        } catch( ClassNotFoundException ex ) {
            return null;
        }
    }
}
