package com.ixravik.E;

import com.ixravik.SessionHolder;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.Category;
import com.ixravik.da.ManagementData;
import com.ixravik.da.Organisation;
import com.ixravik.da.Priority;
import com.ixravik.da.SupplierData;
import com.ixravik.da.User;
import com.ixravik.da.news.NewsStatus;
import com.ixravik.da.proposal.ProposalStatus;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.da.request.RequestType;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * Makes an organisation a supplier. Each step is one transaction, rolled back on failure.
 */
public class OrganisationSetup {

	/**
	 * Saves the organisation with its management and supplier data, its root category and the
	 * default request, proposal and news statuses, request types and priorities.
	 */
	public static void setupOrganisation(Organisation org, ManagementData md, SupplierData sd) throws HibernateException {
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		try {
			s.save(org);
			md.setSupplier(org);
			s.save(md);
			sd.setSupplier(org);
			sd.setManagementData(md);
			s.save(sd);
			org.setManagementData(md);
			org.setSupplierData(sd);
			Category root = new Category(org, null);
			root.setName(Category.ROOT_NAME);
			s.save(root);
			RequestStatus.addDefaultStatuses(sd, s);
			ProposalStatus.addDefaultStatuses(sd, s);
			NewsStatus.addDefaultStatuses(sd, s);
			RequestType.addDefaultTypes(org, s);
			Priority.addDefaultPriorities(org, s);
			tx.commit();
		} catch (HibernateException e) {
			tx.rollback();
			throw e;
		}
	}

	/**
	 * Ends the setup of the supplier: the user that anonymous visitors act as. role is the
	 * supplier user that makes the change.
	 */
	public static void setupOrganisation(Organisation org, SupplierUserRole role, User anonymous) throws HibernateException {
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		try {
			org.getSupplierData().setAnonymousUser(anonymous);
			s.saveOrUpdate(org.getSupplierData());
			tx.commit();
		} catch (HibernateException e) {
			tx.rollback();
			throw e;
		}
	}
}
