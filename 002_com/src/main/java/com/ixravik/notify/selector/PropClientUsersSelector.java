/*
 * Adds the client users matched by the inherited query for the proposal itself, built with the
 * current watch mode, unless the proposal is still in registered status or is private.
 */
package com.ixravik.notify.selector;

import com.ixravik.da.proposal.Proposal;
import com.ixravik.da.proposal.ProposalStatus;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class PropClientUsersSelector extends AbstractProposalSelector {

	public PropClientUsersSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws NotificationException {
        try {
            Proposal proposal = getProposal(evt);
            if (proposal.getStatus().getCode() != ProposalStatus.STATUS_REGISTERED &&
                !proposal.isPriv()) {
                com.ixravik.B.QueryBuilder qf = getProposalClQF(proposal, getWatchMode());
				addResult(qf, users);
			}
		} catch (HibernateException he) {
			throw new NotificationException(he);
		}
	}

} // class PropClientUsersSelector
