/*
 * Adds the users matched by the supplier-side category query for the event proposal's category
 * with the current watch mode; there is no status or privacy test, so every proposal event reaches
 * the query.
 */
package com.ixravik.notify.selector;

import com.ixravik.da.Category;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class PropCatSupplierUsersSelector extends AbstractProposalSelector {

	public PropCatSupplierUsersSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws NotificationException {
        try {
            Proposal proposal = getProposal(evt);
            Category cat = proposal.getCategory();
            com.ixravik.B.QueryBuilder qf = getCatSupplierProposalQF(cat, getWatchMode());
			addResult(qf, users);
		} catch (HibernateException he) {
			// The wrapping means handleEvent throws only NotificationException.
			throw new NotificationException(he);
		}
	}

} // class PropCatSupplierUsersSelector
