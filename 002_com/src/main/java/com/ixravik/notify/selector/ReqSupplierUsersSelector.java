package com.ixravik.notify.selector;

import com.ixravik.da.request.Request;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.O0OO;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class ReqSupplierUsersSelector extends oooO {

	public ReqSupplierUsersSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws O0OO {
        try {
            Request request = getRequest(evt);
            // A status code 10 request written by a client is skipped. Supplier-authored requests
            // always reach supplier watchers.
            if (!request.getSupplier().equals(request.getAuthor().getOrg()) &&
                request.getStatus().getCode() == 10) {
				return;
			}
            com.ixravik.B.QueryBuilder qf = getRequestQF(request, getWatchMode());
			addResult(qf, users);
		} catch (HibernateException he) {
			throw new O0OO(he);
		}
	}

} // class ReqSupplierUsersSelector
