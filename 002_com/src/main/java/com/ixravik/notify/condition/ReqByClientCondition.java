package com.ixravik.notify.condition;

import com.ixravik.da.request.Request;
import com.ixravik.notify.J;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.O0OO;
import com.ixravik.notify.selector.ooOO_2;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class ReqByClientCondition extends J {
    /**
     * Holds when the request's author belongs to an organisation other than the supplier. A failed
     * lookup gives false.
     */
    protected boolean checkCondition(Collection policies, NotificationEvent event) throws O0OO {
        Request req = null;
        try {
            req = ooOO_2.getRequest(event);
        }
        catch (HibernateException he) {
        }
        return (req != null) && (!req.getSupplier().equals(req.getAuthor().getOrg()));
    }
}
