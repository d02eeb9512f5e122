/*
 * Adds the request's author to the users collection through UserSelection, and adds nobody when
 * the request has no author.
 */
package com.ixravik.notify.selector;

import com.ixravik.da.User;
import com.ixravik.da.request.Request;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

import org.dom4j.Element;

public class ReqAuthorSelector extends AbstractRequestSelector {

	public ReqAuthorSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws NotificationException {
        try {
            Request request = getRequest(evt);
            User author = request.getAuthor();
            if (author != null) {
                UserSelection.addUser(users, author);
            }
        }
        catch (HibernateException he) {
			// Any HibernateException in the block comes back as NotificationException.
			throw new NotificationException(he);
		}
	}

	/**
	 * Ignores its configuration element, so this selector has no settings.
	 */
	public void configure(Element el) {
	}

} // class ReqAuthorSelector
