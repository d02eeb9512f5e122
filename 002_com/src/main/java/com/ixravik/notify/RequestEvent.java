/*
 * Builds notification events about a request, whose XML data is the supplier data followed by the
 * request, plus the comment or support entry where one is given. Every constructor stores the
 * request's status code as the extra string. The constructors differ in the extra id handed to the
 * parent: none, the comment id, the support id, or the extra user's id (null when no user is
 * given).
 */
package com.ixravik.notify;

import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestComment;
import com.ixravik.da.request.RequestSupport;

import net.sf.hibernate.HibernateException;

public class RequestEvent extends NotificationEvent {
    protected RequestEvent() {
    }

    public RequestEvent(String eventType, Organisation supplier, User sender, Request request, boolean notify) throws HibernateException {
        super(eventType, supplier, sender, request.getNo(), null, null, notify);
		// The XML comes from the request's own supplier, not from the supplier argument.
		String xmlData = request.getSupplier().getSupplierData()
				.toXML()
				+ request.toXML();
        setXmlData(xmlData);
        setExtra(String.valueOf(request.getStatus().getCode()));
    }

    public RequestEvent(String eventType, Organisation supplier, User sender, Request request,
                        RequestComment comment, boolean notify) throws HibernateException {
        super(eventType, supplier, sender, request.getNo(), comment.getId(), null, notify);
		String xmlData = request.getSupplier().getSupplierData()
				.toXML()
				+ request.toXML()
				+ comment.toXML();
        setXmlData(xmlData);
        setExtra(String.valueOf(request.getStatus().getCode()));
    }

    public RequestEvent(String eventType, Organisation supplier, User sender, Request request,
                        RequestSupport support, boolean notify) throws HibernateException {
        super(eventType, supplier, sender, request.getNo(), support.getId(), null, notify);
		String xmlData = request.getSupplier().getSupplierData()
				.toXML()
				+ request.toXML()
				+ support.toXML();
        setXmlData(xmlData);
        setExtra(String.valueOf(request.getStatus().getCode()));
    }

    public RequestEvent(String eventType, Organisation supplier, User sender, Request request,
                        User extraUser, boolean notify) throws HibernateException {
        // extraUser may be null; the extra id is then null too.
        super(eventType, supplier, sender, request.getNo(), extraUser == null ? null : extraUser.getId(), null, notify);
		String xmlData = request.getSupplier().getSupplierData()
				.toXML()
				+ request.toXML();
        setXmlData(xmlData);
        setExtra(String.valueOf(request.getStatus().getCode()));
    }
}
