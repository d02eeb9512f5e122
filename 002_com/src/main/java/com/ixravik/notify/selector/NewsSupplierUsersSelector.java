/*
 * Adds the users matched by the inherited news query for the event's news item and the watch mode,
 * for every status, and wraps any HibernateException in NotificationException.
 */
package com.ixravik.notify.selector;

import com.ixravik.da.news.News;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class NewsSupplierUsersSelector extends AbstractNewsSelector {

	public void handleEvent(
            Collection users, NotificationEvent evt) throws NotificationException {
        try {
            News news = getNews(evt);
            com.ixravik.B.QueryBuilder qf = getNewsQF(news, getWatchMode());
			addResult(qf, users);
		} catch (HibernateException he) {
			throw new NotificationException(he);
		}
	}

}
