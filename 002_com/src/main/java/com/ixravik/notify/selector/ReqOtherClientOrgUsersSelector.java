package com.ixravik.notify.selector;

import com.ixravik.da.request.Request;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.O0OO;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class ReqOtherClientOrgUsersSelector extends oooO {

	public ReqOtherClientOrgUsersSelector() {
	}

    public void handleEvent(
            Collection users, NotificationEvent evt) throws O0OO {
        try {
            Request request = getRequest(evt);
			// Private requests and status codes 10 and 20 reach no other client org.
			if (request.isPriv() ||
				request.getStatus().getCode() == 10 ||
				request.getStatus().getCode() == 20) {
				return;
			}
            com.ixravik.B.QueryBuilder qf = getRequestClQF(request, request.getAuthor().getOrg(), getWatchMode(), true);
			addResult(qf, users);
		} catch (HibernateException he) {
			throw new O0OO(he);
		}
	}

} // class ReqOtherClientOrgUsersSelector
