/*
 * Passes only when the news comment found by the event's supplier, item id and extra id exists and
 * is not confidential.
 */
package com.ixravik.notify.condition;

import com.ixravik.da.news.NewsComment;
import com.ixravik.notify.NotificationCondition;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class NewsPublicCommentCondition extends NotificationCondition {

	protected boolean checkCondition(Collection policies, NotificationEvent event) throws NotificationException {
        NewsComment nc = null;
        try {
            nc = NewsComment.get(event.getSupplier(), event.getItemId(), event.getExtraId());
        }
        catch (HibernateException he) {
        }
        return (nc != null) && (!nc.isConfidential());
	}
}
