package com.ixravik.E;

import com.ixravik.MarkupUtil.ClientUserException;
import com.ixravik.SessionHolder;
import com.ixravik.UserRole;
import com.ixravik.da.ClientOrganisation;
import com.ixravik.da.ClientUser;
import com.ixravik.da.DefaultClientUser;
import com.ixravik.da.User;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * Adds the clients of a supplier and their users. role is the supplier user who adds them.
 */
public class ClientSetup {

	/** saves the client's organisation and the client, with its default client user (every right off) */
	public static void createClientOrganisation(ClientOrganisation client, UserRole role) throws HibernateException {
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		try {
			s.saveOrUpdate(client.getOrg());
			s.save(client);
			s.save(new DefaultClientUser(client));
			tx.commit();
		} catch (HibernateException e) {
			tx.rollback();
			throw e;
		}
	}

	/**
	 * Saves the user and its client user, with the rights of the client's default user when one
	 * is given. A login that a user of another client of the supplier has is refused.
	 */
	public static void createClientUser(ClientUser cu, DefaultClientUser defaults, UserRole role)
			throws HibernateException, ClientUserException {
		User user = cu.getUser();
		if (cu.getClientOrg().getSupplier().getClientUserByLogin(user.getLogin()) != null)
			throw new ClientUserException("The login " + user.getLogin() + " is taken");
		if (defaults != null) {
			cu.setEnterReqs(defaults.getEnterReqs());
			cu.setApproveReqs(defaults.getApproveReqs());
			cu.setCommitProps(defaults.getCommitProps());
			user.setCreateUsers(defaults.getCreateUsers());
		}
		UserSetup.createUser(user, role);
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		try {
			s.save(cu);
			tx.commit();
		} catch (HibernateException e) {
			tx.rollback();
			throw e;
		}
	}
}
