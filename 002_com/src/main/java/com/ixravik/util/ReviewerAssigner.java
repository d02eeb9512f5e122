package com.ixravik.util;

import com.ixravik.SessionHolder;
import com.ixravik.da.User;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.da.proposal.ProposalReview;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * Prepares a proposal's reviewers: users of the proposal's supplier who are neither its author
 * nor its owner nor already reviewers are drawn at random until the proposal has as many reviews
 * as it wants reviewers.
 */
public class ReviewerAssigner {

	/** there are not enough users to review the proposal */
	public static class NotEnoughReviewersException extends Exception {
		public NotEnoughReviewersException(String message) {
			super(message);
		}
	}

	private final Proposal proposal;

	public ReviewerAssigner(Proposal proposal) {
		this.proposal = proposal;
	}

	public void prepareReviewers() throws HibernateException, NotEnoughReviewersException {
		int missing = proposal.getReviewersCount() - ProposalReview.getTotalReviewCount(proposal);
		if (missing <= 0)
			return;
		List users = QueryUtil.list("select u from com.ixravik.da.User u where u.org.id=? and u.id not in"
				+ " (select pr.user.id from com.ixravik.da.proposal.ProposalReview pr where pr.proposal.id=?)",
				new Object[] { proposal.getSupplier().getId(), proposal.getId() },
				new net.sf.hibernate.type.Type[] { net.sf.hibernate.Hibernate.INTEGER, net.sf.hibernate.Hibernate.INTEGER });
		users.remove(proposal.getAuthor());
		users.remove(proposal.getOwner());
		if (users.size() < missing)
			throw new NotEnoughReviewersException("Only " + users.size() + " users can review, " + missing + " are needed");
		Collections.shuffle(users);
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		try {
			for (Iterator it = users.subList(0, missing).iterator(); it.hasNext();) {
				ProposalReview r = new ProposalReview();
				r.setProposal(proposal);
				r.setUser((User) it.next());
				r.setSelectionType(ProposalReview.SelectionType.RANDOM);
				r.setStatus(ProposalReview.Status.NOT_VOTED);
				r.setTimestamp(new Date());
				s.save(r);
			}
			tx.commit();
		} catch (HibernateException e) {
			tx.rollback();
			throw e;
		}
	}
}
