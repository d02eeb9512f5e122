package com.ixravik.E;

import com.ixravik.SessionHolder;
import com.ixravik.UserRole;
import com.ixravik.da.CategoryOptions;
import com.ixravik.da.DefaultClientUser;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.notify.CustomViewNotifier;
import com.ixravik.notify.UserEvent;
import com.ixravik.util.QueryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.apache.log4j.Logger;

/**
 * Stores users: a login, a user's changes (event UUPD), a new supplier user (UADD), a deleted one
 * (UDEL), and a client's default user with its watch modes.
 */
public class UserService {

	public static void recordLogin(UserRole role, String remoteAddr) throws HibernateException {
		User u = role.getUser();
		Session s = SessionHolder.getSession();
		Transaction tx = s.beginTransaction();
		try {
			u.setLastLogin(new Date());
			s.saveOrUpdate(u);
			tx.commit();
		} catch (HibernateException e) {
			tx.rollback();
			throw e;
		}
		Logger.getLogger(UserService.class).info("login of " + u.getLogin() + " from " + remoteAddr);
	}

	/** an event of the role's supplier, or else of the organisation given (a manager has no supplier) */
	private static void publish(String type, UserRole role, Organisation org, User user) throws HibernateException {
		UserEvent e = new UserEvent(type, role, user);
		if (e.getSupplier() == null)
			e.setSupplier(org);
		CustomViewNotifier.getInstance().publishEvent(e);
	}

	/** stores the changes the role made to a user */
	public static void updateUser(UserRole role, final User user) throws HibernateException {
		RequestService.inTransaction(new RequestService.Work() {
			public void run(Session s) throws HibernateException {
				s.saveOrUpdateCopy(user);
			}
		});
		publish("UUPD", role, user.getOrg(), user);
	}

	public static void updateUser(User user, UserRole role) throws HibernateException {
		updateUser(role, user);
	}

	/**
	 * stores a new user of an organisation; with a template user, the new one takes its watch
	 * modes. The login must be free at the user's supplier.
	 */
	public static void addUser(UserRole role, final User user, final User template) throws HibernateException, com.ixravik.MarkupUtil.ClientUserException {
		final Organisation org = user.getOrg();
		if (org.getSupplierUserByLogin(user.getLogin()) != null || org.getClientUserByLogin(user.getLogin()) != null)
			throw new com.ixravik.MarkupUtil.ClientUserException("The login " + user.getLogin() + " is already in use");
		final List options = template == null ? new ArrayList() : CategoryOptions.getOptions(template, org);
		UserSetup.createUser(user, role);
		RequestService.inTransaction(new RequestService.Work() {
			public void run(Session s) throws HibernateException {
				for (Iterator it = options.iterator(); it.hasNext();) {
					CategoryOptions co = new CategoryOptions((CategoryOptions) it.next());
					co.setUser(user);
					s.save(co);
				}
			}
		});
		publish("UADD", role, org, user);
	}

	/** deletes a user of the organisation, with the user's watch modes */
	public static void deleteUser(UserRole role, final Organisation org, final User user) throws HibernateException {
		final List options = QueryUtil.findList("from com.ixravik.da.CategoryOptions co where co.user.id=?", user.getId().intValue());
		RequestService.inTransaction(new RequestService.Work() {
			public void run(Session s) throws HibernateException {
				for (Iterator it = options.iterator(); it.hasNext();)
					s.delete(it.next());
				s.delete(s.load(user.getClass(), user.getId()));
				org.decUserCount();
				s.saveOrUpdate(org);
			}
		});
		publish("UDEL", role, org, null);
	}

	/** stores the rights of a client's default user */
	public static void updateDefaultUser(final DefaultClientUser user, UserRole role) throws HibernateException {
		RequestService.inTransaction(new RequestService.Work() {
			public void run(Session s) throws HibernateException {
				s.saveOrUpdateCopy(user);
			}
		});
	}

	/** the default user's watch modes in the supplier's categories become the options given */
	public static void updateDefaultUserOptions(final DefaultClientUser user, final Organisation supplier, final Collection options) throws HibernateException {
		final List old = CategoryOptions.getOptions(user, supplier);
		RequestService.inTransaction(new RequestService.Work() {
			public void run(Session s) throws HibernateException {
				for (Iterator it = old.iterator(); it.hasNext();)
					s.delete(it.next());
				for (Iterator it = options.iterator(); it.hasNext();)
					s.save(it.next());
			}
		});
	}
}
