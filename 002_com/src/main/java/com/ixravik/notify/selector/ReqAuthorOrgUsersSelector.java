/*
 * Chooses the request watcher query by where the author works: when the author's organisation
 * equals the request's supplier it uses the plain request query, the same one
 * ReqSupplierUsersSelector uses; otherwise it uses the client query given the author's
 * organisation and false.
 */
package com.ixravik.notify.selector;

import com.ixravik.da.Organisation;
import com.ixravik.da.request.Request;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class ReqAuthorOrgUsersSelector extends AbstractRequestWatchersSelector {

	public ReqAuthorOrgUsersSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws NotificationException {
        try {
            Request request = getRequest(evt);
            // Requires the request to have an author with an organisation; a null there fails
            // before any query is built.
            Organisation authorOrg = request.getAuthor().getOrg();
            com.ixravik.B.QueryBuilder qf;
            if (authorOrg.equals(request.getSupplier())) {
				qf = getRequestQF(request, getWatchMode());
			} else {
				qf = getRequestClQF(request, authorOrg, getWatchMode(), false);
			}
			addResult(qf, users);
		} catch (HibernateException he) {
			throw new NotificationException(he);
		}
	}

} // class ReqAuthorOrgUsersSelector
