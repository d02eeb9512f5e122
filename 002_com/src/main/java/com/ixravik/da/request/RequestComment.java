/*
 * Comment on a request, with text, timestamp, a confidential flag and an author, persisted through
 * Hibernate. The static queries return three things: one request's comments filtered by the
 * viewer's role, a paged feed of the newest comments a role may see across its host supplier, or a
 * single comment checked against supplier and request number. toXML and toXMLInner serialise a
 * comment with its escaped text and author. The onDelete lifecycle hook keeps the owning request's
 * comment count in step with deletions.
 */
package com.ixravik.da.request;

import com.ixravik.util.Paging;
import com.ixravik.util.QueryUtil;
import com.ixravik.B.ConditionSet;
import com.ixravik.B.QueryBuilder;
import com.ixravik.util.XmlWriter;
import com.ixravik.UserRole;
import com.ixravik.MarkupUtil;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.Comment;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.util.TextRenderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.hibernate.CallbackException;
import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Lifecycle;
import net.sf.hibernate.Session;
import net.sf.hibernate.type.Type;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;

public class RequestComment implements Serializable, Comment, Lifecycle {

    /**
     * The id
     */
    private Integer id;

    /**
     * The comment
     */
    private String comment;

    /**
     * The timestamp
     */
    private Date timestamp;

    /**
     * The confidential flag
     */
    private boolean confidential;

    /**
     * The request
     */
    private Request request;

    /**
     * The user
     */
    private User user;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isConfidential() {
        return confidential;
    }

    public void setConfidential(boolean confidential) {
        this.confidential = confidential;
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    /**
     * Exposes the user field under the name author, which is the property the queries here join on
     * (rc.author).
     */
    public User getAuthor() {
        return user;
    }

    public void setAuthor(User user) {
        this.user = user;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("id", getId())
                .toString();
    }

    /**
     * Equality uses the id only, so unsaved comments with null ids compare equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RequestComment)) return false;
        RequestComment castOther = (RequestComment) other;
        return new EqualsBuilder()
                .append(this.getId(), castOther.getId())
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
                .append(getId())
                .toHashCode();
    }

    /**
     * Requires the request to be set; the title comes from the owning request.
     */
    public String getItemTitle() {
        return getRequest().getTitle();
    }
    
    public RequestComment(String comment, Date timestamp, boolean confidential, Request request, User user) {
        this.comment = comment;
        this.timestamp = timestamp;
        this.confidential = confidential;
        this.request = request;
        this.user = user;
    }
    
    public RequestComment() {
    }
    
    /**
     * Leaves comment and timestamp null for the caller to fill in before saving.
     */
    public RequestComment(boolean confidential, Request request, User user) {
        this.confidential = confidential;
        this.request = request;
        this.user = user;
    }
    
    /**
     * Lazily filled cache for the RequestComment Class, shared by the query methods below.
     */
    static Class requestCommentClass;
    
    /**
     * Get comments for request for display. If role is client user then only non-confidential comments are returned.
     * @param asc  true if ascending order, false if descending
     */
    public static List getCommentsSorted(Request req, UserRole role, boolean asc)
        throws HibernateException {
        QueryBuilder qf = new QueryBuilder()
            .select("rc")
            .from(requestCommentClass == null &&
                        (requestCommentClass = classForName("com.ixravik.da.request.RequestComment", false)) == null
                            ? requestCommentClass
                            : requestCommentClass,
                    "rc")
            .join("rc", "author", "rca"); // join comment's author
        qf.where().eq("rc.request.id", req.getId());
        // Client users never see confidential comments; every other role gets all comments of the
        // request.
        if (role.isClientUser())
            qf.where().eq("rc.confidential", false);
        // asc true gives oldest first. getComments passes false, so it lists newest first.
        qf.orderBy("rc.timestamp", asc);
        return QueryUtil.list(qf);
    }

    public static List getComments(Request req, UserRole role)
        throws HibernateException {
        return getCommentsSorted(req, role, false);
    }

    public static List getLatestComments(UserRole role, Paging paging) throws HibernateException {
        if (role.isClientUser()) {
            // These two review statuses hide non-private requests of other organisations in the
            // condition below.
            List statuses = new ArrayList();
            statuses.add(new Integer(RequestStatus.STATUS_CLIENT_REVIEW));
            statuses.add(new Integer(RequestStatus.STATUS_SUPPLIER_REVIEW));
            QueryBuilder qf = new QueryBuilder();
            qf.select("rc")
                .from(requestCommentClass == null &&
                        (requestCommentClass = classForName("com.ixravik.da.request.RequestComment", false)) == null
                            ? requestCommentClass
                            : requestCommentClass,
                    "rc")
                .join("rc", "request", "r") // join request r
                .join("r", "author", "u") // join request's author
                .join("r", "status", "status") // join request status
                ;
            // A client user sees non-confidential comments on host-supplier requests in allowed
            // categories. The request must also meet one of two tests: its author belongs to the
            // user's own organisation, or the inner set holds (the request is not private and its
            // status is neither client review nor supplier review). So another organisation's
            // public request in supplier review is hidden, but it shows once it leaves both review
            // statuses.
            qf.where()
                    .eq("r.supplier.id", role.getHostOrg().getId()) // entire supplier
                    // restrict to allowed request categories
                    .in("r.category", role.getAllowedCategoryIds(), Hibernate.INTEGER)
                    .eq("rc.confidential", false)
                    .addCondition(
                        new ConditionSet("or")
                            .eq("u.org.id", role.getOrg().getId())
                            .addCondition(
                                new ConditionSet()
                                    .eq("r.priv", false)
                                    .notIn("status.code", statuses, Hibernate.INTEGER)
                            )
                    );
            // Newest first; QueryUtil applies the paging window to the ordered result.
            qf.orderBy("rc.timestamp", false);
            return QueryUtil.list(qf, paging);
        }
        else {
            // Other roles get no confidentiality or category filter.
            QueryBuilder qf = new QueryBuilder();
            qf.select("rc")
                .from(requestCommentClass == null &&
                        (requestCommentClass = classForName("com.ixravik.da.request.RequestComment", false)) == null
                            ? requestCommentClass
                            : requestCommentClass,
                    "rc")
                .join("rc", "request", "r", true) // join request r
                .join("r", "author", "u") // join request's author
                .join("r", "status", "status") // join request status
                ;
            // A comment shows when its request belongs to the host supplier and either the author
            // is in the user's organisation or the status is anything but client review. Thus
            // another organisation's request in client review is hidden, while the same request in
            // supplier review is shown.
            qf.where()
                .eq("r.supplier.id", role.getHostOrg().getId())
                .addCondition(new ConditionSet("or")
                        .eq("u.org.id", role.getOrg().getId())
                            .notEq("status.code", RequestStatus.STATUS_CLIENT_REVIEW));
            qf.orderBy("rc.timestamp", false);
            return QueryUtil.list(qf, paging);
        }
    }

    /**
     * Get single comment of a request of the supplier
     */
    public static RequestComment get(Organisation supplier, Integer reqNo, Integer commentId)
        throws HibernateException {
        // The inner join plus the supplier and number conditions make the comment id count only
        // when it belongs to that supplier's request with that number. A mismatched id finds
        // nothing.
        return (RequestComment) QueryUtil.uniqueResult(
                "select rc from com.ixravik.da.request.RequestComment rc " +
                " inner join rc.request r " +  // make sure correct request[no]
                " where r.supplier.id=? and r.no=? and rc.id=?",
                new Object[] { supplier.getId(), reqNo, commentId },
                new Type[] { Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.INTEGER });
    }

    /**
     * Render comment to XML
     */
    public String toXML() throws HibernateException {
        // Uses comment as the root tag.
        return toXML("comment");
    }
    
    /**
     * Render comment to XML
     * @param tag  Root tag to use for element
     */
    public String toXML(String tag) throws HibernateException {
        // The root element is opened first so that toXMLInner's attributes land on it.
        XmlWriter writer = new XmlWriter();
        writer.startElement(tag);
        toXMLInner(writer);
        writer.endDocument();
        return writer.toString();
    }
    
    /**
     * Writes onto the element the caller has just started: first the attributes, then a comment
     * child with the rendered text, then an author child.
     */
    public void toXMLInner(XmlWriter writer) throws HibernateException {
        writer.attribute("id", id)
            .attribute("timestamp", timestamp)
            .attribute("confidential", confidential);

        // The renderer gets a SupplierUserRole for a new User built from the request's supplier,
        // not the current viewer. Its formatter is XmlEscaper wrapped around PassThrough.
        TextRenderer encoder = new TextRenderer(
            new SupplierUserRole(new User(getRequest().getSupplier())));
        encoder.setFormatter(new MarkupUtil.XmlEscaper(new MarkupUtil.PassThrough()));
        Element commentEl =
            DocumentFactory.getInstance().createElement("comment");

        // A null text still yields an empty comment element, so the child is always present.
        if (comment != null) {
            encoder.write(commentEl, comment);
        }
        // commentEl is built separately with dom4j and inserted verbatim through raw.
        writer.raw(commentEl.asXML());

        writer.startElement("author");
        // The author element is always written and stays empty when no user is set.
        if (user != null)
            user.toXMLInner(writer);
        writer.endElement();
    }

    // Lifecycle:

    public boolean onSave(Session session) throws CallbackException {
        return false;
    }

    public boolean onUpdate(Session session) throws CallbackException {
        return false;
    }

    public boolean onDelete(Session session) throws CallbackException {
        // dec count for request
        getRequest().decCommentCount(isConfidential());
        // Returning false lets Hibernate proceed once the owning request's comment count has been
        // lowered above. This hook requires the request to be set.
        return false;
    }

    public void onLoad(Session session, Serializable id) {
    }
    
    /**
     * Returns null rather than throwing when the class cannot be loaded.
     */
    static Class classForName(String className, boolean flag) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            return null;
        }
    }

}
