/*
 * Picks the category watcher query by the author's organisation: if it is the request's supplier,
 * the supplier category query with the watch mode is used; otherwise it is the client category
 * query, given the author's organisation and false.
 */
package com.ixravik.notify.selector;

import com.ixravik.da.Category;
import com.ixravik.da.Organisation;
import com.ixravik.da.request.Request;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class ReqCatAuthorOrgUsersSelector extends AbstractRequestWatchersSelector {

	public ReqCatAuthorOrgUsersSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws NotificationException {
        try {
            Request request = getRequest(evt);
            Category cat = request.getCategory();
            // A request without an author, or an author without an organisation, stops here with a
            // NullPointerException that the catch does not wrap.
            Organisation authorOrg = request.getAuthor().getOrg();
            com.ixravik.B.QueryBuilder qf;
            if (authorOrg.equals(request.getSupplier())) {
				qf = getCatSupplierRequestQF(cat, getWatchMode());
			} else {
				qf = getCatClientRequestQF(cat, getWatchMode(), authorOrg, false);
			}
			addResult(qf, users);
		} catch (HibernateException he) {
			throw new NotificationException(he);
		}
	}

} // class ReqCatAuthorOrgUsersSelector
