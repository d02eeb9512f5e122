package com.ixravik.notify.selector;

import com.ixravik.da.Category;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.O0OO;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class PropCatClientUsersSelector extends for_ {

	public PropCatClientUsersSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws O0OO {
        try {
            Proposal proposal = getProposal(evt);
            // Watchers are skipped for private proposals and for status code 10. No single client
            // org is named (null, false).
            if (proposal.getStatus().getCode() != 10 &&
                !proposal.isPriv()) {
            Category cat = proposal.getCategory();
                com.ixravik.B.QueryBuilder qf = getCatClientProposalQF(cat, getWatchMode(), null, false);
                addResult(qf, users);
            }
		} catch (HibernateException he) {
			throw new O0OO(he);
		}
	}

} // class PropCatClientUsersSelector
