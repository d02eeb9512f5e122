/*
 * Plugs a request-specific context into AbstractWatchProcessor: load() fetches the request of a
 * notification event through AbstractRequestSelector, category() and watchMode() read its category
 * and the category options' request watch mode, and addWatch() hands the request, user and mode to
 * RequestWatchUtil.
 */
package com.ixravik.notify.processor;

import com.ixravik.E.RequestWatchUtil;
import com.ixravik.da.Category;
import com.ixravik.da.CategoryOptions;
import com.ixravik.da.User;
import com.ixravik.da.WatchMode;
import com.ixravik.da.request.Request;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.selector.AbstractRequestSelector;

import net.sf.hibernate.HibernateException;

public class ReqAddWatchProcessor extends AbstractWatchProcessor {

    protected static class ReqContext extends Context {

        /**
         * Stays null until load() sets it, so category() called earlier throws
         * NullPointerException; reset() in the constructor leaves a new context empty.
         */
        protected Request request = null;

        void load(NotificationEvent event) throws HibernateException {
            request = AbstractRequestSelector.getRequest(event);
        }

        Category category() {
            return request.getCategory();
        }

        WatchMode watchMode(CategoryOptions opts) {
            return opts.getReqWatchMode();
        }

        void addWatch(User user, WatchMode mode) throws HibernateException {
            RequestWatchUtil.addWatch(request, user, mode);
        }

        private final void reset() {
            request = null;
        }

        protected ReqContext() {
            reset();
        }
    }

    protected Context createContext() {
        return new ReqContext();
    }

}
