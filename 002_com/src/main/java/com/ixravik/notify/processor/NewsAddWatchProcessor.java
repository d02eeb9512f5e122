/*
 * Plugs a news-specific context into AbstractWatchProcessor: load() fetches the news item of a
 * notification event through AbstractNewsSelector, category() and watchMode() read its category
 * and the category options' news watch mode, and addWatch() hands the news, user and mode to
 * NewsWatchUtil.
 */
package com.ixravik.notify.processor;

import com.ixravik.E.NewsWatchUtil;
import com.ixravik.da.Category;
import com.ixravik.da.CategoryOptions;
import com.ixravik.da.User;
import com.ixravik.da.WatchMode;
import com.ixravik.da.news.News;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.selector.AbstractNewsSelector;

import net.sf.hibernate.HibernateException;

public class NewsAddWatchProcessor extends AbstractWatchProcessor {

    protected static class NewsContext extends Context {
        
        /**
         * Set only by load(); until then category() and addWatch() see null, and category() throws
         * NullPointerException.
         */
        protected News news = null;
        
        void load(NotificationEvent event) throws HibernateException {
            news = AbstractNewsSelector.getNews(event);
        }

        Category category() {
            return news.getCategory();
        }

        WatchMode watchMode(CategoryOptions opts) {
            return opts.getNewsWatchMode();
        }

        void addWatch(User user, WatchMode mode) throws HibernateException {
            NewsWatchUtil.addWatch(news, user, mode);
        }
        
        private final void reset()
        {
            news = null;
        }
        
        protected NewsContext()
        {
            reset();
        }
    }

    protected Context createContext() {
        return new NewsContext();
    }

}
