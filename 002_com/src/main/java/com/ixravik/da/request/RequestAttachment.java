/*
 * Attachment record for a request that holds realName, MIME type and size, while the bytes live in
 * a file under the configured attachment directory. makeFilename derives that file's name from the
 * request number and the attachment id. onDelete, the Hibernate Lifecycle hook, uses that name to
 * remove the file when the row is deleted. The static finders load one attachment by id, list a
 * request's attachments in id order, or test whether any exist.
 */
package com.ixravik.da.request;

import com.ixravik.SessionHolder;
import com.ixravik.util.QueryUtil;
import com.ixravik.B.QueryBuilder;
import com.ixravik.util.WebAppSettings;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import net.sf.hibernate.CallbackException;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Lifecycle;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RequestAttachment implements Serializable, Lifecycle {

    /**
     * The id
     */
    private Integer id;

    /**
     * The realName
     */
    private String realName;

    /**
     * The mimeType
     */
    private String mimeType;

    /**
     * The request
     */
    private Request request;

    /**
     * The size
     */
    private int size;
    
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("id", getId())
                .toString();
    }

    /**
     * Identity is the id only, so unsaved attachments with null ids all compare equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RequestAttachment)) return false;
        RequestAttachment castOther = (RequestAttachment) other;
        return new EqualsBuilder()
                .append(this.getId(), castOther.getId())
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
                .append(getId())
                .toHashCode();
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
    
    /**
     * Path without leading slash
     */
    public String makeFilename() {
        // Needs both request and id set. For request number 42 and id 7 the name is REQ_42_7.att.
        // An unsaved attachment would yield REQ_42_null.att, so the file can only be named
        // correctly after the row has an id.
        return "REQ_" + request.getNo() + '_' + id +
                ".att"
                ;
    }
    
    static Class requestAttachmentClass;

    public static RequestAttachment get(String id)
        throws HibernateException
    {
        // Integer.parseInt throws NumberFormatException for an empty or non-numeric string;
        // otherwise this delegates to the int overload.
        return get(Integer.parseInt(id));
    }

    public static RequestAttachment get(int id)
        throws HibernateException
    {
        return (RequestAttachment)
                QueryUtil.uniqueResult(
                    "select ra from com.ixravik.da.request.RequestAttachment ra " +
                        " where ra.id=?",
                id);
    }

    public static List getAttachments(Request req)
        throws HibernateException
    {
        // Results come back in ascending id order. The request must already have an id, since
        // intValue() unboxes it.
        return QueryUtil.list(
                    "select ra from com.ixravik.da.request.RequestAttachment ra " +
                    " where ra.request.id=? order by ra.id",
                req.getId().intValue());
    }

    public static boolean hasAttachments(Request request)
        throws HibernateException
    {
        // As in the other entity classes, the Class is resolved once and cached in
        // requestAttachmentClass. No select clause is given here, so the row shape is whatever
        // QueryBuilder produces by default.
        QueryBuilder qf = new QueryBuilder()
            .from(requestAttachmentClass == null &&
                    (requestAttachmentClass = classForName("com.ixravik.da.request.RequestAttachment", false)) == null
                        ? requestAttachmentClass
                        : requestAttachmentClass, "ra");
        qf.where().eq("ra.request.id", request.getId());
        Query q = qf.toQuery(SessionHolder.getSession());
        // The first row is read as an Integer and compared with zero. next() is called without
        // hasNext(), so an empty result raises NoSuchElementException instead of returning false.
        return ((Integer) q.iterate().next()).intValue() > 0;
    }
    
    // Lifecycle:
    
    public boolean onSave(Session session) throws CallbackException {
        // Returning false lets Hibernate continue the save; true would veto it.
        return false;
    }

    public boolean onUpdate(Session session) throws CallbackException {
        return false;
    }

    public boolean onDelete(Session session) throws CallbackException {
        // The file is removed from disk from inside the delete callback. The boolean from
        // File.delete is ignored, so a missing file does not stop the row deletion.
        File rootPath = WebAppSettings.getInstance().getAttachmentDir();
        File attachmentFile = new File(rootPath, makeFilename());
        attachmentFile.delete();
        return false;
    }

    public void onLoad(Session session, Serializable id) {
    }
    
    static Class classForName(String className, boolean flag) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            return null;
        }
    }

}
