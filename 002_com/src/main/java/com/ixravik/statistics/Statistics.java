package com.ixravik.statistics;

import com.ixravik.UserRole;
import com.ixravik.util.QueryUtil;

import net.sf.hibernate.HibernateException;

/**
 * The counts of a supplier's requests, proposals and news items, as seen from a role's site.
 */
public class Statistics {

	private final UserRole role;
	private int requests, proposals, news;

	public Statistics(UserRole role) {
		this.role = role;
	}

	public Statistics calculate() throws HibernateException {
		int id = role.getHostOrg().getId().intValue();
		requests = count("com.ixravik.da.request.Request", id);
		proposals = count("com.ixravik.da.proposal.Proposal", id);
		news = count("com.ixravik.da.news.News", id);
		return this;
	}

	private static int count(String entity, int supplierId) throws HibernateException {
		return ((Integer) QueryUtil.uniqueResult("select count(*) from " + entity + " x where x.supplier.id=?", supplierId)).intValue();
	}

	public int getRequests() { return requests; }
	public int getProposals() { return proposals; }
	public int getNews() { return news; }
}
