/*
 * Adds the users matched by the inherited proposal query for the event's proposal and the watch
 * mode, for any status and privacy, since no condition guards the query.
 */
package com.ixravik.notify.selector;

import com.ixravik.da.proposal.Proposal;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class PropSupplierUsersSelector extends AbstractProposalSelector {

	public PropSupplierUsersSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws NotificationException {
        try {
            Proposal proposal = getProposal(evt);
            com.ixravik.B.QueryBuilder qf = getProposalQF(proposal, getWatchMode());
			addResult(qf, users);
		} catch (HibernateException he) {
			// The wrapping keeps handleEvent within its declared exception.
			throw new NotificationException(he);
		}
	}

} // class PropSupplierUsersSelector
