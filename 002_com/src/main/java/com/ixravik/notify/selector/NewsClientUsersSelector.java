package com.ixravik.notify.selector;

import com.ixravik.da.news.News;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.O0OO;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class NewsClientUsersSelector extends F {

    public void handleEvent(
            Collection users, NotificationEvent evt) throws O0OO {
        try {
            // Users watching this news item are selected only when its status code is 1.
            News news = getNews(evt);
			if (news.getStatus().getCode() == 1) {
				com.ixravik.B.QueryBuilder qf = getNewsClQF(news, getWatchMode());
				addResult(qf, users);
			}
		} catch (HibernateException he) {
			throw new O0OO(he);
		}
	}

}
