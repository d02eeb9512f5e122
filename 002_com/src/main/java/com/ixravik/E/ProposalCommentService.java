package com.ixravik.E;

import com.ixravik.UserRole;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.da.proposal.ProposalComment;
import com.ixravik.notify.CustomViewNotifier;
import com.ixravik.notify.ProposalEvent;

import java.util.Date;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * Stores a comment on a proposal and publishes it to the notification engine (event PCOM).
 */
public class ProposalCommentService {

	public static void addComment(final Proposal proposal, final ProposalComment comment, UserRole role) throws HibernateException {
		RequestService.inTransaction(new RequestService.Work() {
			public void run(Session s) throws HibernateException {
				Date now = new Date();
				comment.setProposal(proposal);
				comment.setTimestamp(now);
				s.save(comment);
				proposal.setUpdateTimestamp(now);
				s.saveOrUpdateCopy(proposal);
			}
		});
		CustomViewNotifier.getInstance().publishEvent(new ProposalEvent("PCOM", proposal.getSupplier(), role.getUser(), proposal, comment, false));
	}
}
