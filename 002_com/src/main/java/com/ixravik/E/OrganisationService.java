package com.ixravik.E;

import com.ixravik.UserRole;
import com.ixravik.da.ManagementData;
import com.ixravik.da.Organisation;
import com.ixravik.da.SupplierData;
import com.ixravik.da.User;
import com.ixravik.util.QueryUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * Stores supplier organisations: a new one (as the setup makes one), changes, deletion.
 */
public class OrganisationService {

	/** stores a new supplier */
	public static void addOrganisation(Organisation org, ManagementData md, SupplierData sd) throws HibernateException {
		OrganisationSetup.setupOrganisation(org, md, sd);
	}

	/**
	 * deletes a supplier: its statuses, request types, priorities and users, then its supplier
	 * data, which takes the rest with it
	 */
	public static void deleteOrganisation(final Organisation org) throws HibernateException {
		final List parts = new ArrayList();
		String[] owned = { "request.RequestStatus x where x.supplier", "proposal.ProposalStatus x where x.supplier",
				"news.NewsStatus x where x.supplier", "request.RequestType x where x.supplier", "Priority x where x.supplier", "User x where x.org" };
		for (int i = 0; i < owned.length; i++)
			parts.addAll(QueryUtil.list("from com.ixravik.da." + owned[i] + ".id=?", org.getId().intValue()));
		RequestService.inTransaction(new RequestService.Work() {
			public void run(Session s) throws HibernateException {
				for (Iterator it = parts.iterator(); it.hasNext();)
					s.delete(it.next());
				s.delete(org.getSupplierData());
			}
		});
	}

	/** stores changes to a supplier's data */
	public static void updateSupplierData(final SupplierData sd) throws HibernateException {
		RequestService.inTransaction(new RequestService.Work() {
			public void run(Session s) throws HibernateException {
				s.saveOrUpdateCopy(sd);
			}
		});
	}

	/** stores changes to the supplier and its data; anonUser becomes its anonymous user */
	public static void updateOrganisation(final Organisation org, UserRole role, User anonUser) throws HibernateException {
		final SupplierData sd = org.getSupplierData();
		sd.setAnonymousUser(anonUser);
		RequestService.inTransaction(new RequestService.Work() {
			public void run(Session s) throws HibernateException {
				s.saveOrUpdate(org);
				s.saveOrUpdateCopy(sd);
			}
		});
	}
}
