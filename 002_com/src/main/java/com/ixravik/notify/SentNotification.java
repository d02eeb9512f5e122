/*
 * Persistent record of one delivery of an event to one user: whether it succeeded, any error text
 * and stack, and when it was saved. getWithUsers lists the records of one supplier and event,
 * sorted by the user's login and optionally paged.
 */
package com.ixravik.notify;

import com.ixravik.util.Paging;
import com.ixravik.SessionHolder;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

public class SentNotification implements Serializable {

    protected Integer id = null;
    protected NotificationEvent event = null;
    protected Organisation supplier = null;
    protected User user = null;
    protected Date sendDate = null;
    /**
     * Stays false unless the success constructor runs; error and errorInfo are filled only by the
     * failure constructor.
     */
    protected boolean succeeded = false;
    protected String error = null;
    protected String errorInfo = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public NotificationEvent getEvent() {
        return event;
    }

    public void setEvent(NotificationEvent event) {
        this.event = event;
    }

    public Organisation getSupplier() {
        return supplier;
    }

    public void setSupplier(Organisation supplier) {
        this.supplier = supplier;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }


    public void insert(Session session) throws HibernateException {
        // The send date is stamped at save time, replacing any value set before.
        sendDate = new Date();
        session.save(this);
    }

    /**
     * Without a range, every matching row is returned.
     */
    public static List getWithUsers(Organisation supplier, String eventId) throws HibernateException {
		return getWithUsers(supplier, eventId, null);
	}

    public static List getWithUsers(Organisation supplier, String eventId, Paging range) throws HibernateException {
		Session session = SessionHolder.getSession();
		// One HQL body serves both the list and the count query so they filter alike; the inner
		// joins leave out records whose user has no organisation.
		String hql = "from com.ixravik.notify.SentNotification sn "
				+ " inner join sn.supplier s "
				+ " inner join sn.user u "
				+ " inner join u.org o "
				+ " where s.id=:supplier and sn.event.id=:eventId";
		Query query = session.createQuery("select sn " + hql + " order by u.login");
		Query rcount = session.createQuery("select count(*) " + hql);
		query.setInteger("supplier", supplier.getId());
		rcount.setInteger("supplier", supplier.getId());
		query.setString("eventId", eventId);
		rcount.setString("eventId", eventId);
		// The count runs only when paging; e.g. start 20, size 10 returns rows 21 to 30, and range
		// receives the full total.
		if (range != null) {
			query.setFirstResult(range.getStart());
			query.setMaxResults(range.getSize());

			range.setTotal(((Integer) rcount.uniqueResult()).intValue());
		}

		return query.list();
	}


    /**
     * Hibernate needs a no-argument constructor to load rows.
     */
    public SentNotification() {
    }

    /**
     * The supplier is always taken from the event.
     */
    public SentNotification(User user, NotificationEvent event) {
        setSupplier(event.getSupplier());
        setUser(user);
        setEvent(event);
        setSucceeded(true);
    }

    public SentNotification(User user, NotificationEvent event, String error, String errorStack) {
        setSupplier(event.getSupplier());
        setUser(user);
        setEvent(event);
        setSucceeded(false);
        setError(error);
        setErrorInfo(errorStack);
    }
}
