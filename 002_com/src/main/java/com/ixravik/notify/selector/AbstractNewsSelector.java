package com.ixravik.notify.selector;

import com.ixravik.B.QueryBuilder;
import com.ixravik.da.Category;
import com.ixravik.da.Organisation;
import com.ixravik.da.WatchMode;
import com.ixravik.da.news.News;
import com.ixravik.da.news.NewsTracking;
import com.ixravik.notify.NotificationEvent;

import net.sf.hibernate.HibernateException;

/**
 * Base of the news selectors: the news an event is about, and the users who watch it
 * (NewsTracking) or its category (CategoryOptions.newsWatchMode) with the selector's watch mode.
 */
public abstract class AbstractNewsSelector extends AbstractSelector {

	/** the supplier's news whose number is the event's item id */
	public static News getNews(NotificationEvent event) throws HibernateException {
		return event.getSupplier().getNewsByNo(event.getItemId().intValue());
	}

	protected QueryBuilder getNewsQF(News news, WatchMode wm) {
		return getQF(news.getSupplier(), news.getId(), wm, NewsTracking.class, "news");
	}

	protected QueryBuilder getNewsClQF(News news, WatchMode wm) {
		return getClQF(news.getSupplier(), news.getId(), null, wm, false, NewsTracking.class, "news");
	}

	protected QueryBuilder getCatSupplierNewsQF(Category cat, WatchMode wm) {
		return getCatSupplierQF(cat, "newsWatchMode", wm);
	}

	protected QueryBuilder getCatClientNewsQF(Category cat, WatchMode wm, Organisation client, boolean excludeClient) throws HibernateException {
		return getCatClientQF(cat, "newsWatchMode", wm, client, excludeClient);
	}
}
