/*
 * Adds the request's responsible user to the collection whatever that user's organisation, unlike
 * ReqClientRespSelector, which also compares organisations.
 */
package com.ixravik.notify.selector;

import com.ixravik.da.User;
import com.ixravik.da.request.Request;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

import org.dom4j.Element;

public class ReqSupRespSelector extends AbstractRequestSelector {

	public ReqSupRespSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws NotificationException {
        try {
            Request request = getRequest(evt);
            User responsible = request.getResponsibleUser();

            // A request without a responsible user adds nobody.
            if (responsible != null) {
                UserSelection.addUser(users, responsible);
            }
        }
        catch (HibernateException he) {
			// Failures while loading the request surface as NotificationException.
			throw new NotificationException(he);
		}
	}

	/**
	 * Takes no settings from its configuration element.
	 */
	public void configure(Element el) {
	}

} // class ReqSupRespSelector
