/*
 * Passes only when the request comment found by the event's supplier, item id and extra id exists
 * and is not confidential.
 */
package com.ixravik.notify.condition;

import com.ixravik.da.request.RequestComment;
import com.ixravik.notify.NotificationCondition;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class ReqPublicCommentCondition extends NotificationCondition {
    protected boolean checkCondition(Collection policies, NotificationEvent event) throws NotificationException {
        RequestComment rc = null;
        try {
            rc = RequestComment.get(event.getSupplier(), event.getItemId(), event.getExtraId());
        }
        catch (HibernateException he) {
        }
        return (rc != null) && (!rc.isConfidential());
    }
}
