package com.ixravik.E;

import com.ixravik.da.User;
import com.ixravik.da.WatchMode;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.da.proposal.ProposalTracking;

import net.sf.hibernate.HibernateException;

/**
 * Watches of proposals. A watch is added, or raised to the mode given; a stronger one stays.
 */
public class PropWatchUtil {

	public static void addWatch(Proposal proposal, User user, WatchMode mode) throws HibernateException {
		ProposalTracking pt = ProposalTracking.get(proposal, user);
		if (pt == null)
			RequestWatchUtil.save(new ProposalTracking(mode, user, proposal));
		else if (mode.strongerThan(pt.getWatchMode())) {
			pt.setWatchMode(mode);
			RequestWatchUtil.save(pt);
		}
	}
}
