/*
 * Adds the client users found by the category query for a proposal's category, provided the
 * proposal is past the registered status and not private; otherwise the users collection is left
 * as it was.
 */
package com.ixravik.notify.selector;

import com.ixravik.da.Category;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.da.proposal.ProposalStatus;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class PropCatClientUsersSelector extends AbstractProposalSelector {

	public PropCatClientUsersSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws NotificationException {
        try {
            Proposal proposal = getProposal(evt);
            // Both tests must pass: a registered proposal, or a private one in any status, adds
            // nobody.
            if (proposal.getStatus().getCode() != ProposalStatus.STATUS_REGISTERED &&
                !proposal.isPriv()) {
            Category cat = proposal.getCategory();
                com.ixravik.B.QueryBuilder qf = getCatClientProposalQF(cat, getWatchMode(), null, false);
                addResult(qf, users);
            }
		} catch (HibernateException he) {
			throw new NotificationException(he);
		}
	}

} // class PropCatClientUsersSelector
