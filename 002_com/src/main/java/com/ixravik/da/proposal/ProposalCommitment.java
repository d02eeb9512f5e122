/*
 * Represents one user's commitment to a proposal as a persisted entity. It holds a confirmed flag,
 * a review-request flag, a timestamp, an optional interest amount, the author and the proposal.
 * Static helpers run HQL through QueryUtil to fetch single commitments, count them, total their
 * interest per user or organisation, and list them with role-based filtering, sorting and paging.
 * The list method accepts only the SORT_BY property paths, which it prefixes with the "pc" alias.
 * toXML wraps toXMLInner, which also embeds the author's own XML.
 */
package com.ixravik.da.proposal;

import com.ixravik.util.Paging;
import com.ixravik.util.QueryUtil;
import com.ixravik.B.QueryBuilder;
import com.ixravik.util.XmlWriter;
import com.ixravik.UserRole;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.Type;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ProposalCommitment implements Serializable
{
	// Sort Options
	public static final String SORT_BY_ORGANIZATION = "author.org.name";
	public static final String SORT_BY_USER = "author.login";
	public static final String SORT_BY_INTEREST = "interest";
	public static final String SORT_BY_TIMESTAMP = "timestamp";
	public static final String SORT_BY_CONFIRMED = "confirmed";
	public static final String SORT_BY_REVIEW_REQ = "requestReview";

	/** identifier field */
	private Integer id;

	/** persistent field */
	private boolean confirmed;
    
	/** persistent field */
	private boolean requestReview;

	/** persistent field */
	private Date timestamp;

	/** nullable persistent field */
	private Integer interest;

	/** persistent field */
	private User author;

	/** persistent field */
	private com.ixravik.da.proposal.Proposal proposal;

	/** full constructor */
	public ProposalCommitment(boolean confirmed, boolean requestReview, java.util.Date timestamp, Integer interest, User author, com.ixravik.da.proposal.Proposal proposal)
	{
		this.confirmed = confirmed;
		this.requestReview = requestReview;
		this.timestamp = timestamp;
		this.interest = interest;
		this.author = author;
		this.proposal = proposal;
	}

	/** default constructor */
	public ProposalCommitment()
	{
	}

	/** minimal constructor */
	public ProposalCommitment(boolean confirmed, boolean requestReview, User author, com.ixravik.da.proposal.Proposal proposal)
	{
		// Timestamp and interest are left null by this constructor.
		this.confirmed = confirmed;
		this.requestReview = requestReview;
		this.author = author;
		this.proposal = proposal;
	}

	public Integer getId()
	{
		return this.id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public boolean isConfirmed()
	{
		return this.confirmed;
	}

	public void setConfirmed(boolean confirmed)
	{
	    this.confirmed = confirmed;
	}
	
	public boolean isRequestReview()
	{
		return this.requestReview;
	}

	public void setRequestReview(boolean requestReview)
	{
		this.requestReview = requestReview;
	}

	public java.util.Date getTimestamp()
	{
		return this.timestamp;
	}

	public void setTimestamp(java.util.Date timestamp)
	{
		this.timestamp = timestamp;
	}

	public Integer getInterest()
	{
		return this.interest;
	}

	public void setInterest(Integer interest)
	{
		this.interest = interest;
	}

	public User getAuthor()
	{
		return this.author;
	}

	public void setAuthor(User author)
	{
		this.author = author;
	}

	public com.ixravik.da.proposal.Proposal getProposal()
	{
		return this.proposal;
	}

	public void setProposal(com.ixravik.da.proposal.Proposal proposal)
	{
		this.proposal = proposal;
	}

	public String toString()
	{
		return new ToStringBuilder(this).append("id", getId()).toString();
	}

	public boolean equals(Object other)
	{
		// Equality and hashing use only id, so two instances whose id is still null compare equal,
		// and an instance's hash changes once an id is assigned.
		if ( !(other instanceof ProposalCommitment) ) return false;
		ProposalCommitment castOther = (ProposalCommitment) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
	}

	public int hashCode()
	{
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	// NON PERSISTENT -->
	public static ProposalCommitment get(Proposal prop, User user) throws HibernateException
	{
	    // Looks up the commitment one user holds on one proposal, with both ids bound as integers;
	    // the result is cast to a single commitment, so each pair is expected to match at most one
	    // row.
	    String hql_pc = "select pc from com.ixravik.da.proposal.ProposalCommitment pc " + 
	            " where pc.proposal.id=? and pc.author.id=?";	    
		
	    return (ProposalCommitment)QueryUtil.uniqueResult(hql_pc,new Object[] { prop.getId(),  user.getId() }, new Type[] { Hibernate.INTEGER, Hibernate.INTEGER }  );	
	}
	
	public static int getCommitmentCount(Proposal prop) throws HibernateException
	{
	    String hql = "select count(pc) from com.ixravik.da.proposal.ProposalCommitment pc " + 
	            " where pc.proposal.id=?";	    
		
	    Integer cnt = (Integer)QueryUtil.uniqueResult(hql, prop.getId().intValue()  );	    
	    // A null count is read as zero.
	    return cnt==null ? 0 : cnt.intValue();					
	}

	public static List getCommitments(Proposal prop) throws HibernateException
	{
	    // Lists every commitment on the proposal, with no role filtering, ordering or paging.
	    String hql = "select pc from com.ixravik.da.proposal.ProposalCommitment pc " + 
	            " where pc.proposal.id=?";
	    
		return QueryUtil.list(hql, prop.getId().intValue()  );				
	}
	
	public static List getCommitments(UserRole role, Proposal prop, String startFrom, String orderBy, boolean ascending, Paging sr) throws HibernateException
	{
	    // Builds a paged, role-filtered query over one proposal's commitments; author and org are
	    // joined so organisation filters and sorts can reach them, and QueryUtil.list applies the
	    // paging object sr.
	    QueryBuilder qf = new QueryBuilder();
	    
	    qf.from(ProposalCommitment.class, "pc")
    			.join("pc", "author", "a")
    			.join("a", "org", "o")
    		;	    	
    
    	qf.where().eq("pc.proposal.id", prop.getId());
	
		// Security
			if (role.isClientUser())
			{
	    		// Client users see only commitments whose author belongs to their own
	    		// organisation, and without the manage-users permission they are narrowed further
	    		// to their own commitment; other roles see every commitment on the proposal.
	    		qf.where().eq("pc.author.org.id", role.getUser().getOrg().getId());
	    		if (!role.getManageUsers())
				{
	    			// Return self only
					qf.where().eq("pc.author.id", role.getUser().getId());
				}
			}
	
	    // An orderBy outside the SORT_BY set is discarded, which also disables the startFrom
	    // filter and the ordering below, so only the known property paths ever reach the query
	    // text.
	    if (orderBy != null && !isSortOption(orderBy))
	    {
	    	orderBy = null;
	    }

	    // Filter & Sort by
	    if (startFrom != null && (startFrom.length()>0) )
		{
			if (orderBy != null)
			{
			if (orderBy.equals(ProposalCommitment.SORT_BY_TIMESTAMP))
			{
				// Timestamps are parsed with the host organisation's input date format; if
				// startFrom does not parse, the ParseException is caught, no starting filter is
				// added, and sorting still applies.
				DateFormat df = role.getHostOrg().getSupplierData().getInputDateFormat();
			try
				{
					qf.where().startingFrom("pc." + orderBy, df.parse(startFrom), ascending);
				}
				catch(ParseException ex)
				{}

			}
			else if (orderBy.equals(ProposalCommitment.SORT_BY_INTEREST))
			{
				try
				{
					// Interest is parsed as an integer; for example, startFrom "abc" with orderBy
					// "interest" throws NumberFormatException, which is caught, so the list is
					// sorted by interest with no starting point.
					qf.where().startingFrom("pc." + orderBy, new Integer(startFrom), ascending);
				}
				catch(NumberFormatException ex)
				{}
			}
			else
			{
				// Other paths such as author.login are compared against startFrom as plain text.
				qf.where().startingFrom("pc." + orderBy, startFrom, ascending);
			}
			}
		}
		
		if (orderBy != null)
		{
		    qf.orderBy("pc." + orderBy, ascending);
			// Ordering by id as a second key breaks ties between equal sort values, which gives a
			// fixed row order across page requests.
			qf.orderBy("pc.id", ascending);
		}

		// Without a valid orderBy, no order clause is added.
		return QueryUtil.list(qf, sr);
	}	

	private static boolean isSortOption(String orderBy)
	{
		// orderBy must be non-null here; the only caller checks this first.
		return orderBy.equals(SORT_BY_ORGANIZATION)
			|| orderBy.equals(SORT_BY_USER)
			|| orderBy.equals(SORT_BY_INTEREST)
			|| orderBy.equals(SORT_BY_TIMESTAMP)
			|| orderBy.equals(SORT_BY_CONFIRMED)
			|| orderBy.equals(SORT_BY_REVIEW_REQ);
	}
	
	public static boolean areAllCommitmentsConfirmed(Proposal prop) throws HibernateException
	{
		// Counts the unconfirmed commitments; the method returns true when that count is zero or
		// null, so a proposal with no commitments counts as fully confirmed.
		String hql = "select count(pc) from com.ixravik.da.proposal.ProposalCommitment pc " + 
		" where pc.proposal.id=? and pc.confirmed=?";
				
		Integer cnt = (Integer)QueryUtil.uniqueResult(hql, new Object[]{ prop.getId(), new Boolean(false)  },
				new Type[]{Hibernate.INTEGER, Hibernate.BOOLEAN});
	

		return cnt==null || cnt.intValue()==0;				
	}

	public static int getTotalCommitment(Proposal prop, User u) throws HibernateException
	{
		// The SQL sum skips null interest values and yields null when no row matches, which
		// becomes 0; for example, interests 5, null and 3 give 8.
		String hql = "select sum(pc.interest) from com.ixravik.da.proposal.ProposalCommitment pc " + 
		" where pc.proposal.id=? and pc.author.id=?";
				
		Integer cnt = (Integer)QueryUtil.uniqueResult(hql, new Object[]{ prop.getId(), u.getId()  },
				new Type[]{Hibernate.INTEGER, Hibernate.INTEGER});
	

		return cnt==null ? 0 : cnt.intValue();				
	}

	public static int getTotalCommitment(Proposal prop, Organisation org) throws HibernateException
	{
		// Same total as above, but over every author in the given organisation.
		String hql = "select sum(pc.interest) from com.ixravik.da.proposal.ProposalCommitment pc " + 
		" where pc.proposal.id=? and pc.author.org.id=?";
				
		Integer cnt = (Integer)QueryUtil.uniqueResult(hql, new Object[]{ prop.getId(), org.getId()  },
				new Type[]{Hibernate.INTEGER, Hibernate.INTEGER});
	

		return cnt==null ? 0 : cnt.intValue();				
	}
	
	public static ProposalCommitment get(Organisation supplier, Integer proposalNo, Integer commitmentId) throws HibernateException
	{
	    // Finds a commitment only if its proposal belongs to the given supplier and has the given
	    // proposal number, so an id from another supplier's proposal yields no match.
	    String hql = "select pc from com.ixravik.da.proposal.ProposalCommitment pc " +    
		" inner join pc.proposal p"	+			    
	            " where p.supplier.id=? and p.no=? and pc.id=?";	    
		
	    return (ProposalCommitment)QueryUtil.uniqueResult(hql,
	    		new Object[] { supplier.getId(),  proposalNo, commitmentId }, 
				new Type[] { Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.INTEGER }  );				
	}
	
	public static ProposalCommitment get(int commitmentId) throws HibernateException
	{
		String hql_reg = "select pc from com.ixravik.da.proposal.ProposalCommitment pc " +    
            " where pc.id=?";

		return (ProposalCommitment)QueryUtil.uniqueResult(hql_reg, commitmentId);  
	}    
	
	public static ProposalCommitment get(String commitmentId) throws HibernateException
	{
	    // Integer.parseInt throws NumberFormatException for null or non-numeric text.
	    return get(Integer.parseInt(commitmentId));
	}
	
	// NON PERSISTENT <--
    
    // XML Encoding of this object
	public String toXML()
	{
		return toXML("commitment");
	}
	
	public String toXML(String tagName)
	{
		// Opens the wrapping element, fills it through toXMLInner, and ends the document before
		// returning the text.
		XmlWriter xw = new XmlWriter();
		xw.startElement(tagName);
		toXMLInner(xw);
		xw.endDocument();
		return xw.toString();
	}
	
	public void toXMLInner(XmlWriter xw)
	{
		// A null id is written as an empty id attribute rather than being omitted.
		xw.attribute("id", (id==null?"":id.toString()))		
		.attribute("confirmed", confirmed)
		.attribute("requestReview", requestReview)	
		.element("interest", interest)
		.attribute("timestamp", timestamp);
		
		// The author element is always written and stays empty when no author is set.
		xw.startElement("author");
		if (author != null)
		{
			author.toXMLInner(xw);		
		}
		xw.endElement();
	}

}
