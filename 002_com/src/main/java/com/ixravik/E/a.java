package com.ixravik.E;

import com.ixravik.UserRole;
import com.ixravik.da.ManagementData;
import com.ixravik.da.Organisation;
import com.ixravik.da.Priority;
import com.ixravik.da.SupplierData;
import com.ixravik.da.User;
import com.ixravik.da.news.NewsStatus;
import com.ixravik.da.proposal.ProposalStatus;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.da.request.RequestType;

import com.ixravik.util.QueryUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * Stores supplier organisations: a new one with its management and supplier data and the
 * default statuses, request types and priorities; changes; deletion.
 */
public class a {

	/** stores a new supplier */
	public static void o00000(final Organisation org, final ManagementData md, final SupplierData sd) throws HibernateException {
		floatsuper.inTransaction(new floatsuper.Work() {
			public void run(Session s) throws HibernateException {
				s.save(org);
				md.setSupplier(org);
				s.save(md);
				sd.setSupplier(org);
				sd.setManagementData(md);
				s.save(sd);
				org.setManagementData(md);
				org.setSupplierData(sd);
				RequestStatus.addDefaultStatuses(sd, s);
				ProposalStatus.addDefaultStatuses(sd, s);
				NewsStatus.addDefaultStatuses(sd, s);
				RequestType.addDefaultTypes(org, s);
				Priority.addDefaultPriorities(org, s);
			}
		});
	}

	/**
	 * deletes a supplier: its statuses, request types, priorities and users, then its supplier
	 * data, which takes the rest with it
	 */
	public static void o00000(final Organisation org) throws HibernateException {
		final List parts = new ArrayList();
		String[] owned = { "request.RequestStatus x where x.supplier", "proposal.ProposalStatus x where x.supplier",
				"news.NewsStatus x where x.supplier", "request.RequestType x where x.supplier", "Priority x where x.supplier", "User x where x.org" };
		for (int i = 0; i < owned.length; i++)
			parts.addAll(QueryUtil.list("from com.ixravik.da." + owned[i] + ".id=?", org.getId().intValue()));
		floatsuper.inTransaction(new floatsuper.Work() {
			public void run(Session s) throws HibernateException {
				for (Iterator it = parts.iterator(); it.hasNext();)
					s.delete(it.next());
				s.delete(org.getSupplierData());
			}
		});
	}

	/** stores changes to a supplier's data */
	public static void o00000(final SupplierData sd) throws HibernateException {
		floatsuper.inTransaction(new floatsuper.Work() {
			public void run(Session s) throws HibernateException {
				s.saveOrUpdateCopy(sd);
			}
		});
	}

	/** stores changes to the supplier and its data; anonUser becomes its anonymous user */
	public static void updateOrganisation(final Organisation org, UserRole role, User anonUser) throws HibernateException {
		final SupplierData sd = org.getSupplierData();
		sd.setAnonymousUser(anonUser);
		floatsuper.inTransaction(new floatsuper.Work() {
			public void run(Session s) throws HibernateException {
				s.saveOrUpdate(org);
				s.saveOrUpdateCopy(sd);
			}
		});
	}
}
