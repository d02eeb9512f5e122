package com.ixravik.notify.selector;

import com.ixravik.da.User;
import com.ixravik.da.request.Request;
import com.ixravik.notify.NotificationEvent;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

/**
 * Base of the request selectors: the request an event is about.
 */
public abstract class AbstractRequestSelector extends AbstractSelector {

	/** the supplier's request whose number is the event's item id */
	public static Request getRequest(NotificationEvent event) throws HibernateException {
		return event.getSupplier().getRequestByNo(event.getItemId().intValue());
	}

	/** selection of single users */
	public static class UserSelection {

		/** adds the user unless the collection holds it already */
		public static void addUser(Collection users, User user) {
			if (!users.contains(user))
				users.add(user);
		}
	}
}
