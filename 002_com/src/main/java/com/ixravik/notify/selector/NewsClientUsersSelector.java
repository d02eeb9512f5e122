/*
 * For published news only, builds the client query for the news item itself with the current watch
 * mode and adds its matching users to the collection.
 */
package com.ixravik.notify.selector;

import com.ixravik.da.news.News;
import com.ixravik.da.news.NewsStatus;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class NewsClientUsersSelector extends AbstractNewsSelector {

    public void handleEvent(
            Collection users, NotificationEvent evt) throws NotificationException {
        try {
            News news = getNews(evt);
			// Unlike the supplier selector, any status other than published returns without adding
			// anyone.
			if (news.getStatus().getCode() == NewsStatus.STATUS_PUBLISHED) {
				com.ixravik.B.QueryBuilder qf = getNewsClQF(news, getWatchMode());
				addResult(qf, users);
			}
		} catch (HibernateException he) {
			throw new NotificationException(he);
		}
	}

}
