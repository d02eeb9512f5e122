/*
 * Persistent link between a user and a proposal that carries a watch mode, queried through
 * Hibernate HQL. The static finders go through QueryUtil. get fetches the one row for a proposal
 * and user pair by binding both ids as integer parameters. getAllTrackings starts from
 * getDefaultQF, which selects trackings joined to their user, and adds a proposal id filter. The
 * Class handed to the query builder is resolved by reflection on first use and kept in a shared
 * static field.
 */
package com.ixravik.da.proposal;

import com.ixravik.util.QueryUtil;
import com.ixravik.B.QueryBuilder;
import com.ixravik.da.User;
import com.ixravik.da.WatchMode;

import java.io.Serializable;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.Type;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ProposalTracking implements Serializable {

    /**
     * The id
     */
    private Integer id;

    /**
     * The watchMode
     */
    private WatchMode watchMode;

    /**
     * The user
     */
    private User user;

    /**
     * The proposal
     */
    private Proposal proposal;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public WatchMode getWatchMode() {
        return watchMode;
    }

    public void setWatchMode(WatchMode watchMode) {
        this.watchMode = watchMode;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Proposal getProposal() {
        return proposal;
    }

    public void setProposal(Proposal proposal) {
        this.proposal = proposal;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("id", getId())
                .toString();
    }

    /**
     * Identity rests on id alone, so two unsaved instances with null ids compare equal. A
     * tracking's hash also changes once setId assigns an id, so keep it out of hash-based sets
     * until it is saved.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ProposalTracking)) return false;
        ProposalTracking castOther = (ProposalTracking) other;
        return new EqualsBuilder()
                .append(this.getId(), castOther.getId())
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
                .append(getId())
                .toHashCode();
    }

    public ProposalTracking() {
    }
    
    /**
     * Leaves id null, so the object counts as new until it is persisted.
     */
    public ProposalTracking(WatchMode mode, User user, Proposal proposal) {
        this.watchMode = mode;
        this.user = user;
        this.proposal = proposal;
    }
    
    /**
     * Get single tracking object of the user for the proposal
     */
    public static ProposalTracking get(Proposal proposal, User user)
        throws HibernateException
    {
        // Parameters bind in order: the proposal id fills the first placeholder and the user id
        // the second. Both arguments must be non-null.
        return (ProposalTracking)
                QueryUtil.uniqueResult(
                    "select pt from com.ixravik.da.proposal.ProposalTracking pt " +
                    " where pt.proposal.id=? and pt.user.id=?",
                                new Object[] { proposal.getId(), user.getId() },
                                new Type[] { Hibernate.INTEGER, Hibernate.INTEGER });
    }
    
    /**
     * Each call returns a fresh builder that callers extend with their own where clauses, as
     * getAllTrackings does.
     */
    public static QueryBuilder getDefaultQF() {
        // The Class is looked up only while the cached field is null. Whichever branch the
        // conditional takes, it yields that field, so after a successful first lookup every call
        // reuses the cache.
        return
            new QueryBuilder()
            .select("pt")
            .from(proposalTrackingClass == null &&
                (proposalTrackingClass = classForName("com.ixravik.da.proposal.ProposalTracking", false)) == null
                    ? proposalTrackingClass : proposalTrackingClass,
                "pt")
            .join("pt", "user", "u") // join user u
            ;
    }
    
    /**
     * Get all trackings for proposal
     */
    public static List getAllTrackings(Proposal proposal)
        throws HibernateException
    {
        QueryBuilder qf = getDefaultQF();
        // intValue() unboxes the proposal id, so a proposal without an id throws
        // NullPointerException here.
        qf.where().eq("pt.proposal.id", proposal.getId().intValue());
        return QueryUtil.list(qf);
    }
    
    /**
     * Filled lazily by getDefaultQF and shared by every later call.
     */
    static Class proposalTrackingClass;
    
    /**
     * Returns null rather than throwing when the class cannot be loaded.
     */
    static Class classForName(String className, boolean flag) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            return null;
        }
    }

}
