/*
 * Records one user's review of a proposal as a persisted entity: a Status (not voted, accepted or
 * rejected), a SelectionType (manual, requested or random), an optional timestamp, the reviewer
 * and the proposal. Static helpers fetch a review by id or by proposal and user, list a proposal's
 * reviews, and count them in total, by selection type, accepted, or voted. Status and
 * SelectionType are fixed sets of shared IdName constants, and their fromInt methods map a stored
 * integer back to one of those constants. The count queries bind status and selection type by
 * integer id, so the STATUS_ codes must match the stored values.
 */
package com.ixravik.da.proposal;

import com.ixravik.util.IdName;
import com.ixravik.util.QueryUtil;
import com.ixravik.da.User;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.Type;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ProposalReview implements Serializable
{
    // Status
    public static final int STATUS_NOT_VOTED = 0;
    public static final int STATUS_ACCEPTED = 10;
    public static final int STATUS_REJECTED = 20;
    
    /** identifier field */
    private Integer id;

    /** persistent field */
    private Status status;

    /** persistent field */
    private SelectionType selectionType;

    /** nullable persistent field */
    private Date timestamp;

    /** persistent field */
    private User user;

    /** persistent field */
    private com.ixravik.da.proposal.Proposal proposal;

    public Integer getId()
    {
        return this.id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public Status getStatus()
    {
        return this.status;
    }
    
    public int getStatusId()
    {
        // A status must be set; if it is null, this throws NullPointerException.
        return this.status.getId();
    }

    public void setStatus(Status status)
    {
        this.status = status;
    }

    public SelectionType getSelectionType()
    {
        return this.selectionType;
    }

    public void setSelectionType(SelectionType selectionType)
    {
        this.selectionType = selectionType;
    }

    public Date getTimestamp()
    {
        return this.timestamp;
    }

    public void setTimestamp(Date timestamp)
    {
        this.timestamp = timestamp;
    }

    public String toString()
    {
        return new ToStringBuilder(this).append("id", getId()).toString();
    }

    public boolean equals(Object other)
    {
        // Equality and hashing use id alone, so unsaved reviews with null ids compare equal.
        if ( !(other instanceof ProposalReview) ) return false;
        ProposalReview castOther = (ProposalReview) other;
        return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
    }

    public int hashCode()
    {
        return new HashCodeBuilder().append(getId()).toHashCode();
    }


    public User getUser()
    {
        return this.user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }

    public com.ixravik.da.proposal.Proposal getProposal()
    {
        return this.proposal;
    }

    public void setProposal(com.ixravik.da.proposal.Proposal proposal)
    {
        this.proposal = proposal;
    }
    
    // NON PERSISTENT 
	public static ProposalReview get(Proposal prop, User user) throws HibernateException
	{
	    // Fetches the review one user holds on one proposal; the result is cast to a single
	    // review.
	    String hql_pr = "select pr from com.ixravik.da.proposal.ProposalReview pr " + 						
	            " where pr.proposal.id=? and pr.user.id=?";	    
		
	    return (ProposalReview)QueryUtil.uniqueResult(hql_pr, 
	            new Object[] { prop.getId(),  user.getId() }, 
				new Type[] { Hibernate.INTEGER, Hibernate.INTEGER }  );	
	}
    
    public static int getReviewCount(Proposal prop, SelectionType sel) throws HibernateException
    {
		// The selection type is compared by its integer id; for example, REQUESTED binds 1.
		String hql_pr = "select count(pr) from com.ixravik.da.proposal.ProposalReview pr " + 						
        " where pr.proposal.id=? and pr.selectionType=?";	    
	
    	Integer cnt = (Integer)QueryUtil.uniqueResult(hql_pr, 
				new Object[] { prop.getId(), new Integer(sel.getId()) }, new Type[] { Hibernate.INTEGER, Hibernate.INTEGER }  );	
    	
    	return cnt == null ? 0 : cnt.intValue();
    }
    
    public static List getReviews(Proposal prop) throws HibernateException
    {
        // Results are ordered by the reviewer's organisation name.
        String hql = "select pr from com.ixravik.da.proposal.ProposalReview pr " +  
	        " where pr.proposal.id=? order by pr.user.org.name";
	            
        return QueryUtil.list(hql,  prop.getId().intValue());  
    } 
    
    public static int getAcceptedReviewCount(Proposal prop) throws HibernateException
    {
		// Counts only reviews whose status code equals STATUS_ACCEPTED (10).
		String hql_pr = "select count(pr) from com.ixravik.da.proposal.ProposalReview pr " + 						
        " where pr.proposal.id=? and pr.status=?";
	
    	Integer cnt = (Integer)QueryUtil.uniqueResult(hql_pr, 
				new Object[] { prop.getId(), new Integer(STATUS_ACCEPTED) }, new Type[] { Hibernate.INTEGER, Hibernate.INTEGER }  );	
    	
    	return cnt == null ? 0 : cnt.intValue();    	
    }
    
    public static int getTotalReviewCount(Proposal prop) throws HibernateException
    {
		String hql_pr = "select count(pr) from com.ixravik.da.proposal.ProposalReview pr " + 						
        " where pr.proposal.id=?";
	
    	Integer cnt = (Integer)QueryUtil.uniqueResult(hql_pr, prop.getId().intValue()  );	
    	
    	return cnt == null ? 0 : cnt.intValue();    	
    }

    public static int getVotedReviewCount(Proposal prop) throws HibernateException
    {
		// Any status other than STATUS_NOT_VOTED (0) counts as voted, so accepted and rejected
		// reviews both count; for example, statuses 0, 10 and 20 give 2.
		String hql = "select count(pr) from com.ixravik.da.proposal.ProposalReview pr " + 						
        " where pr.proposal.id=? and pr.status<>?";
	
    	Integer cnt = (Integer)QueryUtil.uniqueResult(hql, 
				new Object[] { prop.getId(), new Integer(STATUS_NOT_VOTED) }, new Type[] { Hibernate.INTEGER, Hibernate.INTEGER }  );	
    	
    	return cnt == null ? 0 : cnt.intValue();    	
    }    
    public static ProposalReview get(int reviewId) throws HibernateException
    {
		String hql_pr = "select pr from com.ixravik.da.proposal.ProposalReview pr " + 						
        " where pr.id=?";	
    	
    	return (ProposalReview)QueryUtil.uniqueResult(hql_pr, reviewId);          	
    }
    public static ProposalReview get(String reviewId) throws HibernateException
    {
	    // Integer.parseInt throws NumberFormatException for null or non-numeric text.
	    return get(Integer.parseInt(reviewId));
    }

    /**
     * The way a reviewer was chosen, as one of three shared constants; fromId and fromInt behave
     * the same.
     */
    public static class SelectionType extends IdName
    {
    	public static SelectionType fromId(int id)
    	{
    		return fromInt(id);
    	}

    	public static SelectionType fromInt(int id)
    	{
    		// Ids are matched against RANDOM (2) and REQUESTED (1); any other value, including
    		// unknown ones, falls back to MANUAL.
    		if (id == RANDOM.getId())
    		{
    			return RANDOM;
    		}
    		else if (id == REQUESTED.getId())
    		{
    			return REQUESTED;
    		}
    		else
    		{
    			return MANUAL;
    		}
        }   
        	
    	/**
    	 * fromInt tells these constants apart by id, so each id must stay unique.
    	 */
    	public static final SelectionType MANUAL = new SelectionType(0, "MAN");
    	public static final SelectionType REQUESTED = new SelectionType(1, "REQ");
    	public static final SelectionType RANDOM = new  SelectionType(2, "RND");
    	
    	private SelectionType(int id, String name)
    	{
    		super(id,name);
    	}
    	
    	private SelectionType()
    	{
    		// Yields an instance with id 0 and an empty name that is none of the shared constants.
    		super(0, "");
    	}
    }

    /**
     * Review outcome, with ids taken from the STATUS_ codes of the outer class.
     */
    public static class Status extends IdName
    {
    	public static Status fromId(int id)
    	{
    		return fromInt(id);
    	}

    	public static Status fromInt(int id)
    	{
    		// 0 maps to NOT_VOTED and 10 to ACCEPTED; every other value, such as 20 or an unknown
    		// 5, maps to REJECTED.
    		if (id == STATUS_NOT_VOTED)
    		{
    			return NOT_VOTED;
    		}
    		else if (id == STATUS_ACCEPTED)
    		{
    			return ACCEPTED;
    		}
    		else
    		{
    			return REJECTED;
    		}
        }   
        	
    	/**
    	 * The names are display labels; the ids reuse the STATUS_ constants so that queries and
    	 * objects agree.
    	 */
    	public static final Status NOT_VOTED = new Status(STATUS_NOT_VOTED, "Not Reviewed");
    	public static final Status ACCEPTED = new Status(STATUS_ACCEPTED,"Accepted");
    	public static final Status REJECTED = new Status(STATUS_REJECTED, "Rejected");
    	
    	private Status(int id, String reviewStatus)
    	{
    		super(id,reviewStatus);
    	}
    	
    	private Status()
    	{
    		super(0, "");
    	}
    }
    
}
