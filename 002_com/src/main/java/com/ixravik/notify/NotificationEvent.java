/*
 * Persistent notification record that Hibernate reads and writes by its fields. It holds an event
 * type, supplier, acting user, optional item and extra ids, extra text, an XML payload and
 * creation and processing timestamps. Events with no processed timestamp count as pending and are
 * listed in ascending id order, so setting processedTimestamp removes an event from that list. The
 * first character of the type is copied into eventClass so that searches can filter by class.
 * Static helpers count events, fetch one matching event and run filtered, paged searches.
 */
package com.ixravik.notify;

import com.ixravik.util.Paging;
import com.ixravik.util.QueryUtil;
import com.ixravik.B.ConditionSet;
import com.ixravik.B.QueryBuilder;
import com.ixravik.util.XmlWriter;
import com.ixravik.UserRole;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.web.I.EventSearchCriteria;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;
import net.sf.hibernate.type.Type;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;

public class NotificationEvent implements Serializable {

    private Integer id;
    private Date timestamp;
    private Date processedTimestamp;
    private String type;
    /**
     * Derived from type by setType; it holds the first character, or an empty string for an empty
     * type.
     */
    private String eventClass;
    private Organisation supplier;
    private User user;
    private Integer itemId;
    private Integer extraId;
    private String extra;
    private String xmlData;
    private boolean notifyActor;

    /**
     * Parsed form of the actor plus xmlData, built lazily by getDOMData and reset by setXmlData.
     */
    private Document DOMData;
    private List sentNotifications;

    public NotificationEvent() {
    }

    /**
     * Covers pending events of every supplier. An event stays in this list until its
     * processedTimestamp is set.
     */
    public static List getPendingEvents(Session session) throws HibernateException {
        Query q = session.createQuery("select n from com.ixravik.notify.NotificationEvent n " +
                                      " where n.processedTimestamp is null " +
                                      " order by id");
        return q.list();
    }

    /**
     * Same as the overload above, limited to one supplier's id.
     */
    public static List getPendingEvents(Organisation supplier, Session session) throws HibernateException {
        Query q = session.createQuery("select n from com.ixravik.notify.NotificationEvent n " +
                                      " where n.processedTimestamp is null and n.supplier.id=:supplier " +
                                      " order by id");
        q.setInteger("supplier", supplier.getId().intValue());
        return q.list();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public Date getProcessedTimestamp() {
        return processedTimestamp;
    }

    public void setProcessedTimestamp(Date processedTimestamp) {
        this.processedTimestamp = processedTimestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
        // eventClass follows the type: "PC" gives "P" and "" gives "". A null type leaves the
        // previous eventClass unchanged.
        if (type != null) {
            this.eventClass = type.length() > 0 ? type.substring(0,1) : "";
        }
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public Integer getExtraId() {
        return extraId;
    }

    public void setExtraId(Integer extraId) {
        this.extraId = extraId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getXmlData() {
        return xmlData;
    }

    public void setXmlData(String xmlData) {
        this.xmlData = xmlData;
        // Dropping the cached document makes the next getDOMData parse the new payload instead of
        // returning a stale one.
        this.DOMData = null;
    }

    public boolean isNotifyActor() {
        return notifyActor;
    }

    public void setNotifyActor(boolean notifyActor) {
        this.notifyActor = notifyActor;
    }

    /**
     * The creation timestamp must be non-null because it is formatted unconditionally. A null
     * processed time prints as "null", and the XML payload is shown only as NULL or non-NULL.
     */
    public String toString() {
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        return
            "{type:" + type +
            ", supplier:" + String.valueOf(supplier) +
            ", user:" + String.valueOf(user) +
            ", itemId:" + itemId +
            ", extraId:" + extraId +
            ", extra:" + extra +
            ", xml_data is " + (xmlData!=null ? "non-NULL" : "NULL") +
            ", notifyActor:" + notifyActor +
            ", created:" + df.format(getTimestamp()) +
            ", processed:" + (getProcessedTimestamp()==null ? "null" : df.format(getProcessedTimestamp())) +
            '}';
    }

    /**
     * Builds <event><actor>…user XML…</actor>payload</event> and parses it once, then caches it.
     * The single event element lets a payload made of several concatenated elements, such as
     * supplier data followed by a proposal, parse as one document. A null user throws, and
     * malformed payload XML throws DocumentException.
     */
    public Document getDOMData() throws DocumentException {
        if (DOMData == null) {
            XmlWriter w = new XmlWriter();
            w.startElement("event").startElement("actor");
            getUser().toXMLInner(w);
            w.endElement();
            w.raw(getXmlData());
            w.endElement();
            DOMData = DocumentHelper.parseText(w.toString());
        }
        return DOMData;
    }

    /**
     * Counts the distinct users who raised events of this type for the supplier on or after
     * fromDate. The inner join leaves out events without a user. fromDate is bound as a date-only
     * value, and the Integer count is widened to long.
     */
    public static long countDistinctUsers(Organisation supplier, Date fromDate, String eventType, Session session) throws HibernateException {
        Query q = session.createQuery("select count(distinct u.id) " +
                                      " from com.ixravik.notify.NotificationEvent n inner join n.user u " +
                                      " where n.supplier.id=:supplier and n.type=:type  " +
                                      "  and n.timestamp>=:date");
        q.setInteger("supplier", supplier.getId().intValue());
        q.setString("type", eventType);
        q.setDate("date", fromDate);
        return ((Integer)q.iterate().next()).intValue();
    }

    /**
     * Counts every event of this type for the supplier on or after fromDate, with or without a
     * user, binding fromDate the same way as countDistinctUsers.
     */
    public static long countEvents(Organisation supplier, Date fromDate, String eventType, Session session) throws HibernateException {
        Query q = session.createQuery("select count(*) from com.ixravik.notify.NotificationEvent n where n.supplier.id=:supplier and n.type=:type  " +
                                      "  and n.timestamp>=:date");
        q.setInteger("supplier", supplier.getId().intValue());
        q.setString("type", eventType);
        q.setDate("date", fromDate);
        return ((Integer)q.iterate().next()).intValue();
    }

    public Organisation getSupplier() {
        return supplier;
    }

    public User getUser() {
        return user;
    }

    public void setSupplier(Organisation supplier) {
        this.supplier = supplier;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getEventClass() {
        return eventClass;
    }

    protected void setEventClass(String eventClass) {
        this.eventClass = eventClass;
    }

    /**
     * The supplier is the role's host organisation and the user is the role's user. The creation
     * time is the moment of construction.
     */
    public NotificationEvent(String type, UserRole _userContext) {
        setType(type);
        this.supplier = _userContext.getHostOrg();
        this.user = _userContext.getUser();
        this.timestamp = new Date();
    }

    public NotificationEvent(String type, Organisation supplier, User user) {
        setType(type);
        this.supplier = supplier;
        this.user = user;
        this.timestamp = new Date();
    }

    /**
     * xmlData is assigned directly rather than through setXmlData, which is harmless here because
     * DOMData starts null.
     */
    public NotificationEvent(String type, Organisation supplier, User user, Integer itemId, Integer extraId, String xmlData, boolean notifyActor) {
        this(type, supplier, user);
        this.timestamp = new Date();
        this.itemId = itemId;
        this.extraId = extraId;
        this.xmlData = xmlData;
        this.notifyActor = notifyActor;
    }

    /**
     * Boxes the primitive item id and delegates to the Integer constructor.
     */
    public NotificationEvent(String type, Organisation supplier, User user, int itemId, Integer extraId, String xmlData, boolean notifyActor) {
        this(type, supplier, user, new Integer(itemId), extraId, xmlData, notifyActor);
    }

    /**
     * Builds the event query on evt joined to its user as u. Each non-null criterion adds one
     * condition, and the extra join to the user's organisation is added only when filtering by
     * that organisation. With null criteria there are no filters and the order is descending.
     * QueryUtil.list applies sortOrder to run the query.
     */
    public static List selectFiltered(EventSearchCriteria searchCriteria, Paging sortOrder) throws HibernateException {

        QueryBuilder q = new QueryBuilder();

        // The NotificationEvent class is loaded by name on first use and cached in
        // notificationEventClass.
        q.select("evt").from(notificationEventClass != null ? notificationEventClass : (notificationEventClass = loadClass("com.ixravik.notify.NotificationEvent", false)), "evt")
                .join("evt", "user", "u", true);

        ConditionSet filter = q.where();
        // The id is a second sort key, so events with equal timestamps still come out in a fixed
        // order.
        q.orderBy("evt.timestamp", searchCriteria == null ? true : searchCriteria.isDescending());
        q.orderBy("evt.id", searchCriteria == null ? true : searchCriteria.isDescending());

        if (searchCriteria != null) {
            if (searchCriteria.getSupplier() != null) {
                filter.eq("evt.supplier.id", searchCriteria.getSupplier().getId());
            }
            if (searchCriteria.getUserOrg() != null) {
                q.join("u", "org", "o", false);
                filter.eq("o.id", searchCriteria.getUserOrg().getId());
            }
            if (searchCriteria.getUser() != null) {
                filter.eq("u.id", searchCriteria.getUser().getId());
            }
            if (searchCriteria.getEventClass() != null) {
                filter.eq("evt.eventClass", searchCriteria.getEventClass());
            }
            if (searchCriteria.getNotEventClass() != null) {
                filter.notEq("evt.eventClass", searchCriteria.getNotEventClass());
            }
            if (searchCriteria.getType() != null) {
                filter.eq("evt.type", searchCriteria.getType());
            }
            if (searchCriteria.getNotType() != null) {
                filter.notEq("evt.type", searchCriteria.getNotType());
            }
            if (searchCriteria.getFromDate() != null) {
                filter.ge("evt.timestamp", searchCriteria.getFromDate());
            }
            if (searchCriteria.getToDate() != null) {
                filter.le("evt.timestamp", searchCriteria.getToDate());
            }
            if (searchCriteria.getItemId() != null) {
                filter.eq("evt.itemId", searchCriteria.getItemId());
            }
        }
        return QueryUtil.list(q, sortOrder);
    }

    /**
     * Finds the event that matches supplier, type, item and user with a timestamp on or after
     * fromDate. fromDate is bound as Hibernate.DATE, and all four objects must be non-null because
     * their ids are read here.
     */
    public static NotificationEvent getEvent(String type, Organisation supplier, Integer itemId, User user, Date fromDate) throws HibernateException {
        return (NotificationEvent)QueryUtil.uniqueResult("select ne from com.ixravik.notify.NotificationEvent ne " +
                               " where ne.supplier.id=? and ne.type=? and ne.itemId=? and ne.user.id=? and ne.timestamp>=?",
                               new Object[]{supplier.getId(), type, itemId, user.getId(), fromDate},
                               new Type[]{Hibernate.INTEGER, Hibernate.STRING, Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.DATE});
    }

    public List getSentNotifications() {
        return sentNotifications;
    }

    public void setSentNotifications(List sentNotifications) {
        this.sentNotifications = sentNotifications;
    }

    /**
     * Returns null on any exception from Class.forName rather than throwing.
     */
    static Class loadClass(String className, boolean silent) {
        try {
            return Class.forName(className);
        } catch (Exception ee) {
            return null;
        }
    }

    static Class notificationEventClass;
}
