/*
 * Adds the users linked to reviews of the event's proposal, and only while the proposal is in
 * acceptance status and not private.
 */
package com.ixravik.notify.selector;

import com.ixravik.da.proposal.Proposal;
import com.ixravik.da.proposal.ProposalStatus;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class PropReviewersSelector extends AbstractProposalSelector {

    /**
     * Resolved by name on first use and reused afterwards; if the class is not found it stays null
     * and the lookup repeats on the next event.
     */
    static Class proposalReviewClass;

	public void handleEvent(Collection users, NotificationEvent evt)
		throws NotificationException {
		try {
			Proposal prop = getProposal(evt);
            if (prop.getStatus().getCode() != ProposalStatus.STATUS_ACCEPTANCE ||
                prop.isPriv()) {
                return;
            }
			com.ixravik.B.QueryBuilder qf = new com.ixravik.B.QueryBuilder();
			// Selects the user joined from each review whose proposal id equals this proposal's
			// id.
			qf
				.select("u")
				.from(proposalReviewClass == null ?
                              (proposalReviewClass =
                                      classForName("com.ixravik.da.proposal.ProposalReview",
                                              false))
                            : proposalReviewClass, "pr")
				.join("pr", "user", "u", true)
				.where()
				.eq("pr.proposal.id", prop.getId());
			addResult(qf, users);
		} catch (HibernateException he) {
			throw new NotificationException(he);
		}
	}

    /**
     * Uses Class.forName(String), which loads and initializes the class; only
     * ClassNotFoundException is caught.
     */
    static Class classForName(String className, boolean flag) {
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // unknown class: null is returned
        }
        return clazz;
    }

} // class PropReviewersSelector
