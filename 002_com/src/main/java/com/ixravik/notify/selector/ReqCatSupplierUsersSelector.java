/*
 * Adds the supplier-side category watchers for the request's category, unless the request is in
 * client review and its author works outside the supplier organisation.
 */
package com.ixravik.notify.selector;

import com.ixravik.da.Category;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class ReqCatSupplierUsersSelector extends AbstractRequestWatchersSelector {

	public ReqCatSupplierUsersSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws NotificationException {
        try {
            Request request = getRequest(evt);
            // Example: an author from the supplier organisation passes whatever the status; an
            // outside author passes in any status except client review.
            if (!request.getSupplier().equals(request.getAuthor().getOrg()) &&
                request.getStatus().getCode() == RequestStatus.STATUS_CLIENT_REVIEW) {
				return;
			}
			Category cat = request.getCategory();
            com.ixravik.B.QueryBuilder qf = getCatSupplierRequestQF(cat, getWatchMode());
			addResult(qf, users);
		} catch (HibernateException he) {
			throw new NotificationException(he);
		}
	}

} // class ReqCatSupplierUsersSelector
