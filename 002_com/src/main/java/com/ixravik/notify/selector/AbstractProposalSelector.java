package com.ixravik.notify.selector;

import com.ixravik.B.QueryBuilder;
import com.ixravik.da.Category;
import com.ixravik.da.Organisation;
import com.ixravik.da.WatchMode;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.da.proposal.ProposalTracking;
import com.ixravik.notify.NotificationEvent;

import net.sf.hibernate.HibernateException;

/**
 * Base of the proposal selectors: the proposal an event is about, and the users who watch it
 * (ProposalTracking) or its category (CategoryOptions.propWatchMode) with the selector's watch
 * mode.
 */
public abstract class AbstractProposalSelector extends AbstractSelector {

	/** the supplier's proposal whose number is the event's item id */
	public static Proposal getProposal(NotificationEvent event) throws HibernateException {
		return event.getSupplier().getProposalByNo(event.getItemId().intValue());
	}

	protected QueryBuilder getProposalQF(Proposal proposal, WatchMode wm) {
		return getQF(proposal.getSupplier(), proposal.getId(), wm, ProposalTracking.class, "proposal");
	}

	protected QueryBuilder getProposalClQF(Proposal proposal, WatchMode wm) {
		return getClQF(proposal.getSupplier(), proposal.getId(), null, wm, false, ProposalTracking.class, "proposal");
	}

	protected QueryBuilder getCatSupplierProposalQF(Category cat, WatchMode wm) {
		return getCatSupplierQF(cat, "propWatchMode", wm);
	}

	protected QueryBuilder getCatClientProposalQF(Category cat, WatchMode wm, Organisation client, boolean excludeClient) throws HibernateException {
		return getCatClientQF(cat, "propWatchMode", wm, client, excludeClient);
	}
}
