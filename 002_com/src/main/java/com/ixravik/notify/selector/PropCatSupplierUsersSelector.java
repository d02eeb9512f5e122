package com.ixravik.notify.selector;

import com.ixravik.da.Category;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.O0OO;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class PropCatSupplierUsersSelector extends for_ {

	public PropCatSupplierUsersSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws O0OO {
        try {
            Proposal proposal = getProposal(evt);
            Category cat = proposal.getCategory();
            // This runs for every proposal, with no status or privacy check, so supplier watchers
            // are always selected.
            com.ixravik.B.QueryBuilder qf = getCatSupplierProposalQF(cat, getWatchMode());
			addResult(qf, users);
		} catch (HibernateException he) {
			throw new O0OO(he);
		}
	}

} // class PropCatSupplierUsersSelector
