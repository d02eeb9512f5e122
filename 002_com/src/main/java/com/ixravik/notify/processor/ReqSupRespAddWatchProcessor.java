package com.ixravik.notify.processor;

import com.ixravik.E.RequestWatchUtil;
import com.ixravik.da.User;
import com.ixravik.da.WatchMode;
import com.ixravik.da.request.Request;
import com.ixravik.notify.ConfigException;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;
import com.ixravik.notify.NotificationHandler;
import com.ixravik.notify.selector.AbstractRequestSelector;

import java.util.Collection;
import java.util.Iterator;

import net.sf.hibernate.HibernateException;

import org.dom4j.Element;

/**
 * Adds a verbose watch on the event's request for every recipient.
 */
public class ReqSupRespAddWatchProcessor implements NotificationHandler {

    /**
     * Takes no settings; the conf element is ignored.
     */
    public void configure(Element conf) throws ConfigException {
    }

    public void handleEvent(Collection recipients, NotificationEvent event) throws NotificationException {
        Request request;
        try {
            // The request is looked up once and used for every recipient. The first
            // HibernateException stops the loop, so later recipients get no watch call.
            request = AbstractRequestSelector.getRequest(event);
            Iterator it = recipients.iterator();
            while( it.hasNext() )
            {
                // Every element must be a User; any other element throws ClassCastException, which
                // is not wrapped in O0OO.
                User user = (User) it.next();
                RequestWatchUtil.addWatch(request, user, WatchMode.MODE_VERBOSE);
            }
        } catch (HibernateException e) {
            throw new NotificationException(e);
        }

    }

    public void cleanup() {
    }
}
