package com.ixravik.E;

import com.ixravik.SessionHolder;
import com.ixravik.UserRole;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestComment;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.da.request.RequestSupport;
import com.ixravik.notify.CustomViewNotifier;
import com.ixravik.notify.RequestEvent;
import com.ixravik.util.QueryUtil;

import java.util.Date;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * Stores requests and what is added to them, each in one transaction with the request's
 * counters: a new request gets the supplier's next number, a vote raises the vote count, a
 * comment the public or confidential comment count. A new request (event RENT) and a comment
 * (RCOM) are published to the notification engine.
 */
public class RequestService {

	interface Work {
		void run(Session s) throws HibernateException;
	}

	static void inTransaction(Work w) throws HibernateException {
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		try {
			w.run(s);
			tx.commit();
		} catch (HibernateException e) {
			tx.rollback();
			throw e;
		} catch (RuntimeException e) {
			tx.rollback();
			throw e;
		}
	}

	/** stores a vote for the request */
	public static void addVote(final Request req, final RequestSupport vote, UserRole role) throws HibernateException {
		inTransaction(new Work() {
			public void run(Session s) throws HibernateException {
				Date now = new Date();
				vote.setRequest(req);
				vote.setTimestamp(now);
				s.save(vote);
				req.setVotesCount(req.getVotesCount() + 1);
				req.setUpdateTimestamp(now);
				s.saveOrUpdate(req);
			}
		});
	}

	/** stores a comment on the request */
	public static void addComment(final Request req, final RequestComment comment, UserRole role) throws HibernateException {
		inTransaction(new Work() {
			public void run(Session s) throws HibernateException {
				Date now = new Date();
				comment.setRequest(req);
				comment.setTimestamp(now);
				s.save(comment);
				if (comment.isConfidential())
					req.setPrivateCommentCount(req.getPrivateCommentCount() + 1);
				else
					req.setPublicCommentCount(req.getPublicCommentCount() + 1);
				req.setUpdateTimestamp(now);
				s.saveOrUpdate(req);
			}
		});
		CustomViewNotifier.getInstance().publishEvent(new RequestEvent("RCOM", req.getSupplier(), role.getUser(), req, comment, false));
	}

	/**
	 * stores a new request of the role's supplier, entered by the role's user, pending unless it
	 * has a status; notify: its author gets the notification of it too
	 */
	public static void addRequest(final Request req, final UserRole role, boolean notify) throws HibernateException {
		inTransaction(new Work() {
			public void run(Session s) throws HibernateException {
				Date now = new Date();
				if (req.getSupplier() == null)
					req.setSupplier(role.getHostOrg());
				if (req.getEnteredBy() == null)
					req.setEnteredBy(role.getUser());
				if (req.getAuthor() == null)
					req.setAuthor(role.getUser());
				Integer last = (Integer) QueryUtil.uniqueResult(
						"select max(r.no) from com.ixravik.da.request.Request r where r.supplier.id=?",
						req.getSupplier().getId().intValue());
				req.setNo(last == null ? 1 : last.intValue() + 1);
				if (req.getStatus() == null)
					req.setStatus(req.getSupplier().getRequestStatusByCode(RequestStatus.STATUS_PENDING));
				req.setTimestamp(now);
				req.setUpdateTimestamp(now);
				s.save(req);
			}
		});
		CustomViewNotifier.getInstance().publishEvent(new RequestEvent("RENT", req.getSupplier(), role.getUser(), req, notify));
	}

	/** stores changes to a request; updResolveDate marks it resolved now by the role's user */
	public static void updateRequest(final Request req, final UserRole role, final boolean updResolveDate, boolean fullUpdate) throws HibernateException {
		inTransaction(new Work() {
			public void run(Session s) throws HibernateException {
				Date now = new Date();
				if (updResolveDate) {
					req.setResolutionDate(now);
					req.setResolutionUser(role.getUser());
				}
				req.setUpdateTimestamp(now);
				s.saveOrUpdate(req);
			}
		});
	}
}
