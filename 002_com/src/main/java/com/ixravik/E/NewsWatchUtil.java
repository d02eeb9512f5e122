package com.ixravik.E;

import com.ixravik.da.User;
import com.ixravik.da.WatchMode;
import com.ixravik.da.news.News;
import com.ixravik.da.news.NewsTracking;

import net.sf.hibernate.HibernateException;

/**
 * Watches of news. A watch is added, or raised to the mode given; a stronger one stays.
 */
public class NewsWatchUtil {

	public static void addWatch(News news, User user, WatchMode mode) throws HibernateException {
		NewsTracking nt = NewsTracking.get(news, user);
		if (nt == null)
			RequestWatchUtil.save(new NewsTracking(mode, user, news));
		else if (mode.strongerThan(nt.getWatchMode())) {
			nt.setWatchMode(mode);
			RequestWatchUtil.save(nt);
		}
	}
}
