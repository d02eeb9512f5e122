/*
 * Adds the users from the request's client query, given the author's organisation and true, which
 * ReqAuthorOrgUsersSelector passes as false, unless the request is private or under client or
 * supplier review.
 */
package com.ixravik.notify.selector;

import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class ReqOtherClientOrgUsersSelector extends AbstractRequestWatchersSelector {

	public ReqOtherClientOrgUsersSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws NotificationException {
        try {
            Request request = getRequest(evt);
			if (request.isPriv() ||
				request.getStatus().getCode() == RequestStatus.STATUS_CLIENT_REVIEW ||
				request.getStatus().getCode() == RequestStatus.STATUS_SUPPLIER_REVIEW) {
				return;
			}
            // Assumes the request has an author with an organisation.
            com.ixravik.B.QueryBuilder qf = getRequestClQF(request, request.getAuthor().getOrg(), getWatchMode(), true);
			addResult(qf, users);
		} catch (HibernateException he) {
			throw new NotificationException(he);
		}
	}

} // class ReqOtherClientOrgUsersSelector
