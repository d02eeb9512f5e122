/*
 * Adds the category watchers among client users to the users collection, but only for news whose
 * status code equals the published code; the query comes from the inherited category helper, given
 * the news category and the watch mode.
 */
package com.ixravik.notify.selector;

import com.ixravik.da.Category;
import com.ixravik.da.news.News;
import com.ixravik.da.news.NewsStatus;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

//receives all category client pair caused the watcher selection
public class NewsCatClientUsersSelector extends AbstractNewsSelector {

    public void handleEvent(
            Collection users, NotificationEvent evt) throws NotificationException {
        try {
            News news = getNews(evt);
			// Any other status returns without touching users.
			if (news.getStatus().getCode() == NewsStatus.STATUS_PUBLISHED) {
				Category cat = news.getCategory();
				com.ixravik.B.QueryBuilder qf = getCatClientNewsQF(cat, getWatchMode(), null, false);
				addResult(qf, users);
			}
		} catch (HibernateException he) {
			throw new NotificationException(he);
		}
	}

}
