/*
 * Adds the request's responsible user only when that user and the author both belong to
 * organisations other than the supplier; with no responsible user nothing is added.
 */
package com.ixravik.notify.selector;

import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.da.request.Request;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

import org.dom4j.Element;

public class ReqClientRespSelector extends AbstractRequestSelector {

	public ReqClientRespSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws NotificationException {
        try {
            Request request = getRequest(evt);
            Organisation supplier = request.getSupplier();
            Organisation author = request.getAuthor().getOrg();
            User responsible = request.getResponsibleUser();
            if (responsible != null) {
                Organisation org = responsible.getOrg();
                // Example: with supplier S, an author from C and a responsible user from C, the
                // responsible user is added; a responsible user from S, or an author from S, adds
                // nobody.
                if (!supplier.equals(author) && !supplier.equals(org))
                {
                    UserSelection.addUser(users, responsible);
                }
            }
        }
        catch (HibernateException he) {
			throw new NotificationException(he);
		}
	}

	/**
	 * Has nothing to configure.
	 */
	public void configure(Element el) {
	}

} // class ReqClientRespSelector
