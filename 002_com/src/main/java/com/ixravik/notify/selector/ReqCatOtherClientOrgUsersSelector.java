/*
 * Adds the client users who watch the request's category, passing the author's organisation and
 * true to the category client query, where ReqCatAuthorOrgUsersSelector passes false.
 */
package com.ixravik.notify.selector;

import com.ixravik.da.Category;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class ReqCatOtherClientOrgUsersSelector extends AbstractRequestWatchersSelector {

	public ReqCatOtherClientOrgUsersSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws NotificationException {
        try {
            Request request = getRequest(evt);
			// Private requests and requests in client review or supplier review status add nobody;
			// every other status reaches the query.
			if (request.isPriv() ||
				request.getStatus().getCode() == RequestStatus.STATUS_CLIENT_REVIEW ||
				request.getStatus().getCode() == RequestStatus.STATUS_SUPPLIER_REVIEW) {
				return;
			}
			Category cat = request.getCategory();
            com.ixravik.B.QueryBuilder qf =
                    getCatClientRequestQF(cat, getWatchMode(),
										request.getAuthor().getOrg(), true);
			addResult(qf, users);
		} catch (HibernateException he) {
			throw new NotificationException(he);
		}
	}

} // class ReqCatOtherClientOrgUsersSelector
