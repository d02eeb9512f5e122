package com.ixravik.notify.processor;

import com.ixravik.da.Category;
import com.ixravik.da.CategoryOptions;
import com.ixravik.da.User;
import com.ixravik.da.WatchMode;
import com.ixravik.notify.ConfigException;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationHandler;
import com.ixravik.notify.NotificationException;

import java.util.Collection;
import java.util.Iterator;

import net.sf.hibernate.HibernateException;

import org.dom4j.Element;

/**
 * Adds a watch on the event's item for each recipient, with the watch mode that the recipient's
 * effective options on the item's category give that kind of item. A mode of new items only, or
 * none, adds no watch: those are no modes of an item.
 */
public abstract class AbstractWatchProcessor implements NotificationHandler {

    /** the item of one event and its watches */
    protected static abstract class Context {

        abstract void load(NotificationEvent event) throws HibernateException;

        abstract Category category();

        abstract WatchMode watchMode(CategoryOptions opts);

        abstract void addWatch(User user, WatchMode mode) throws HibernateException;
    }

    protected abstract Context createContext();

    /** takes no settings */
    public void configure(Element conf) throws ConfigException {
    }

    public void handleEvent(Collection recipients, NotificationEvent event) throws NotificationException {
        Context ctx = createContext();
        try {
            ctx.load(event);
            for (Iterator it = recipients.iterator(); it.hasNext();) {
                User user = (User) it.next();
                WatchMode mode = ctx.watchMode(CategoryOptions.getEffective(ctx.category(), user));
                if (mode != null && mode.strongerThan(WatchMode.MODE_NEW_ITEMS))
                    ctx.addWatch(user, mode);
            }
        } catch (HibernateException e) {
            throw new NotificationException(e);
        }
    }

    public void cleanup() {
    }
}
