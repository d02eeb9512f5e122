/*
 * Adds the users matched by the supplier-side category query for the event's news category to the
 * users collection, with no status check, so every news event reaches the query.
 */
package com.ixravik.notify.selector;

import com.ixravik.da.Category;
import com.ixravik.da.news.News;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class NewsCatSupplierUsersSelector extends AbstractNewsSelector {

	public void handleEvent(
            Collection users, NotificationEvent evt) throws NotificationException {
        try {
            News news = getNews(evt);
            Category cat = news.getCategory();
            com.ixravik.B.QueryBuilder qf = getCatSupplierNewsQF(cat, getWatchMode());
			addResult(qf, users);
		} catch (HibernateException he) {
			// Persistence failures reach callers only as NotificationException.
			throw new NotificationException(he);
		}
	}

}
