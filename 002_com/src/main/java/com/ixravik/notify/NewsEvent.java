/*
 * Notification event about a news item. itemId is the news number, extra is the news status code
 * as text, and the XML payload joins the supplier data XML with the news XML. The comment
 * constructor also sets extraId to the comment id and appends the comment XML.
 */
package com.ixravik.notify;

import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.da.news.News;
import com.ixravik.da.news.NewsComment;

import net.sf.hibernate.HibernateException;

public class NewsEvent extends NotificationEvent {

    public NewsEvent() {
    }

    public NewsEvent(String type, Organisation supplier, User user, News news, boolean notifyActor) throws HibernateException {
        super(type, supplier, user, news.getNo(), null, null, notifyActor);
        String s = news.getSupplier().getSupplierData().toXML() + news.toXML();
        setXmlData(s);
        setExtra(String.valueOf(news.getStatus().getCode()));
    }

    public NewsEvent(String type, Organisation supplier, User user, News news, NewsComment newsComment, boolean notifyActor) throws HibernateException {
        super(type, supplier, user, news.getNo(), newsComment.getId(), null, notifyActor);
        String s = news.getSupplier().getSupplierData().toXML() + news.toXML() + newsComment.toXML();
        setXmlData(s);
        setExtra(String.valueOf(news.getStatus().getCode()));
    }
}
