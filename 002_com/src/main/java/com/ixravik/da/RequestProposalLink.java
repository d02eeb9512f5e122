/*
 * Records that a request and a proposal were linked, along with the user who linked them and an
 * optional timestamp, as a Hibernate-mapped bean. Lookups are built with QueryBuilder:
 * getDefaultQF sets up the entity under alias rpl, joined to its request, proposal and user, and
 * the finders add one restriction and run it through QueryUtil. The isLinked variants instead
 * query the entity alone on the current session and read the first result as a count. The entity
 * class used by these queries is resolved once by name and cached in a static field.
 */
package com.ixravik.da;

import com.ixravik.util.QueryUtil;
import com.ixravik.SessionHolder;
import com.ixravik.B.QueryBuilder;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.da.request.Request;

import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A bean for RequestProposalLink relation.
 */
public class RequestProposalLink implements java.io.Serializable {

    // fields
    private Integer id;
    /**
     * Left null by the minimal constructor; only the full constructor and setTimestamp assign it.
     */
    private java.util.Date timestamp;
    private Request request;
    private Proposal proposal;
    private User user;

    /** full constructor */
    public RequestProposalLink(java.util.Date timestamp, Request request, Proposal proposal, User user) {
        this.timestamp = timestamp;
        this.request = request;
        this.proposal = proposal;
        this.user = user;
    }

    /** default constructor */
    public RequestProposalLink() {
    }

    /** minimal constructor */
    public RequestProposalLink(Request request, Proposal proposal, User user) {
        this.request = request;
        this.proposal = proposal;
        this.user = user;
    }

    public Integer getId() {
        return this.id;
    }
    
    public void setId(Integer id) {
        this.id = id;
    }
    
    public java.util.Date getTimestamp() {
        return this.timestamp;
    }
    
    public void setTimestamp(java.util.Date timestamp) {
        this.timestamp = timestamp;
    }

    public Request getRequest() {
        return this.request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public Proposal getProposal() {
        return this.proposal;
    }

    public void setProposal(Proposal proposal) {
        this.proposal = proposal;
    }

    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * Equality and hashCode both rest only on id, so two unsaved links whose ids are both null
     * compare equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof RequestProposalLink) ) return false;
        RequestProposalLink castOther = (RequestProposalLink) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
    
    /**
     * Filled on first use by the query helpers below and then reused; stays null if the class
     * cannot be loaded by name.
     */
    static Class requestProposalLinkClass;

    protected static QueryBuilder getDefaultQF() {
        // The aliases r, p and u are what the finders below restrict on, such as p.id and r.id, so
        // renaming a join here breaks them. The conditional passed to addEntity loads the class
        // only while the cached field is null and yields that field in both branches.
        return new QueryBuilder()
            .setAlias( "rpl" )
            .addEntity(requestProposalLinkClass==null && (requestProposalLinkClass=classForName("com.ixravik.da.RequestProposalLink", false))==null?requestProposalLinkClass:requestProposalLinkClass, "rpl" )
            .addJoin( "rpl", "request", "r" )
            .addJoin( "rpl", "proposal", "p")
            .addJoin( "rpl", "user", "u")
            .addProperty( "rpl.id" );
    } // getDefaultQF

    /** Get all Request-Proposal links for the proposal. */
    public static List getLinksFor( Proposal proposal ) throws HibernateException {
        QueryBuilder qf = getDefaultQF();
        // Matches every link whose proposal has this id; the result may be empty.
        qf.getRestrictions().whereEquals( "p.id", proposal.getId() );
        return QueryUtil.findAll( qf );
    } // getLinksFor

    /** Get all Request-Proposal links for the request. */
    public static List getLinksFor( Request request ) throws HibernateException {
        QueryBuilder qf = getDefaultQF();
        qf.getRestrictions().whereEquals( "r.id", request.getId() );
        return QueryUtil.findAll( qf );
    } // getLinksFor

    /** Is request linked with any proposal? */
    public static boolean isLinked ( Request request ) throws HibernateException {
        QueryBuilder qf = new QueryBuilder()
            .addEntity( requestProposalLinkClass==null && (requestProposalLinkClass=classForName("com.ixravik.da.RequestProposalLink", false))==null?requestProposalLinkClass:requestProposalLinkClass, "rpl" );
        // Restricts through the rpl.request path rather than an r alias, since this query adds no
        // joins.
        qf.getRestrictions().whereEquals( "rpl.request.id", request.getId() );
        Query q = qf.toQuery( SessionHolder.currentSession() );
        // The first result row is cast to Integer, so the built query must return a single numeric
        // value; a count of 1 or more gives true.
        return ((Integer) q.iterate().next()).intValue() > 0;
    } // isLinked( Request request )

    /** Is proposal linked with any request? */
    public static boolean isLinked( Proposal proposal ) throws HibernateException {
        QueryBuilder qf = new QueryBuilder()
            .addEntity( requestProposalLinkClass==null && (requestProposalLinkClass=classForName("com.ixravik.da.RequestProposalLink", false))==null?requestProposalLinkClass:requestProposalLinkClass, "rpl" );
        qf.getRestrictions().whereEquals( "rpl.proposal.id", proposal.getId() );
        Query q = qf.toQuery( SessionHolder.currentSession() );
        return ((Integer) q.iterate().next()).intValue() > 0;
    } // isLinked( Proposal proposal )

    public static RequestProposalLink get( int id ) throws HibernateException {
        QueryBuilder qf = getDefaultQF();
        // whereEqualsInt is used because the id arrives as a primitive int, and the single result
        // of findUnique is cast to this type.
        qf.getRestrictions().whereEqualsInt( "rpl.id", id );
        return (RequestProposalLink) QueryUtil.findUnique( qf );
    } // get

    public static RequestProposalLink get(String id) throws HibernateException {
        // Non-numeric input makes Integer.parseInt throw NumberFormatException before any query is
        // built.
        return RequestProposalLink.get( Integer.parseInt(id) );
    }

    static Class classForName(String name, boolean init) {
        try {
            // A ClassNotFoundException becomes a null return, which the callers store in
            // requestProposalLinkClass.
            return Class.forName( name );
        } catch (ClassNotFoundException e) {
            return null;
        }
    } // classForName

}
