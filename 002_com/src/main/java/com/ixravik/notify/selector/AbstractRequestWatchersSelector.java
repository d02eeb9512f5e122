package com.ixravik.notify.selector;

import com.ixravik.B.QueryBuilder;
import com.ixravik.da.Category;
import com.ixravik.da.Organisation;
import com.ixravik.da.WatchMode;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestTracking;

import net.sf.hibernate.HibernateException;

/**
 * Base of the selectors of a request's watchers: users who watch the request itself
 * (RequestTracking) or its category (CategoryOptions.reqWatchMode) with the selector's watch
 * mode.
 */
public abstract class AbstractRequestWatchersSelector extends AbstractRequestSelector {

	protected QueryBuilder getRequestQF(Request request, WatchMode wm) {
		return getQF(request.getSupplier(), request.getId(), wm, RequestTracking.class, "request");
	}

	protected QueryBuilder getRequestClQF(Request request, WatchMode wm) {
		return getRequestClQF(request, null, wm, false);
	}

	protected QueryBuilder getRequestClQF(Request request, Organisation client, WatchMode wm, boolean excludeClient) {
		return getClQF(request.getSupplier(), request.getId(), client, wm, excludeClient, RequestTracking.class, "request");
	}

	protected QueryBuilder getCatSupplierRequestQF(Category cat, WatchMode wm) {
		return getCatSupplierQF(cat, "reqWatchMode", wm);
	}

	protected QueryBuilder getCatClientRequestQF(Category cat, WatchMode wm, Organisation client, boolean excludeClient) throws HibernateException {
		return getCatClientQF(cat, "reqWatchMode", wm, client, excludeClient);
	}
}
