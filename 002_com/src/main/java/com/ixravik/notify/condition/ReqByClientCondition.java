/*
 * Passes only when the event's request exists and its supplier differs from the organisation of
 * the request's author.
 */
package com.ixravik.notify.condition;

import com.ixravik.da.request.Request;
import com.ixravik.notify.NotificationCondition;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;
import com.ixravik.notify.selector.AbstractRequestSelector;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class ReqByClientCondition extends NotificationCondition {
    protected boolean checkCondition(Collection policies, NotificationEvent event) throws NotificationException {
        Request req = null;
        try {
            req = AbstractRequestSelector.getRequest(event);
        }
        catch (HibernateException he) {
        }
        return (req != null) && (!req.getSupplier().equals(req.getAuthor().getOrg()));
    }
}
