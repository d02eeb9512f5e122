package com.ixravik.notify.selector;

import com.ixravik.da.proposal.Proposal;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.O0OO;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class PropSupplierUsersSelector extends for_ {

	public PropSupplierUsersSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws O0OO {
        try {
            Proposal proposal = getProposal(evt);
            com.ixravik.B.QueryBuilder qf = getProposalQF(proposal, getWatchMode());
			addResult(qf, users);
		} catch (HibernateException he) {
			throw new O0OO(he);
		}
	}

} // class PropSupplierUsersSelector
