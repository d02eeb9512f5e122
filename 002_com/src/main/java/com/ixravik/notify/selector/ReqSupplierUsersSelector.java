/*
 * Adds the users matched by the request query for the request and the watch mode, and skips only
 * requests in client review whose author is outside the supplier organisation, the same gate as
 * ReqCatSupplierUsersSelector.
 */
package com.ixravik.notify.selector;

import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class ReqSupplierUsersSelector extends AbstractRequestWatchersSelector {

	public ReqSupplierUsersSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws NotificationException {
        try {
            Request request = getRequest(evt);
            // The comparison calls equals on the supplier, so a request without a supplier or
            // author cannot get past this line.
            if (!request.getSupplier().equals(request.getAuthor().getOrg()) &&
                request.getStatus().getCode() == RequestStatus.STATUS_CLIENT_REVIEW) {
				return;
			}
            com.ixravik.B.QueryBuilder qf = getRequestQF(request, getWatchMode());
			addResult(qf, users);
		} catch (HibernateException he) {
			throw new NotificationException(he);
		}
	}

} // class ReqSupplierUsersSelector
