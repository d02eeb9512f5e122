/*
 * View of a RequestComment for templates, bound to a UserRole. It exposes the author both as a
 * UserWrapper and as login HTML, the comment text as prepared HTML, and the owning request. It
 * also provides the timestamp in raw, long and short forms, plus the confidentiality flag. The raw
 * author is reached through getAuthor_native so that the inherited HTML helpers work on the User
 * object itself, not on its wrapper.
 */
package com.ixravik.customviews.wrappers;

import com.ixravik.UserRole;
import com.ixravik.da.User;
import com.ixravik.da.request.RequestComment;

public class RequestCommentWrapper extends ViewObjectWrapper {

    /**
     * Retrieves the user responsible for adding the comment.
     * 
     * @return The user responsible for adding the comment
     */
    protected User getAuthor_native() {
        return comment.getAuthor();
    }

    public com.ixravik.customviews.wrappers.UserWrapper getAuthor() {
        // A comment without an author yields null. Otherwise, each call builds a new UserWrapper.
        if (getAuthor_native() != null)
            return new UserWrapper(getAuthor_native(), role);
        else
            return null;
    }

    public String getAuthorLoginHTML() {
        // The raw User is handed to the inherited helper, which produces the login markup.
        return getUserLoginHTML(getAuthor_native());
    }

    /**
     * The attribute string is forwarded unchanged to the inherited helper, and the overload below
     * omits it.
     */
    public String getAuthorLoginAndOrgNameHTML(String attribute) {
        return getUserLoginAndOrgNameHTML(getAuthor_native(), attribute);
    }

    public String getAuthorLoginAndOrgNameHTML() {
        return getUserLoginAndOrgNameHTML(getAuthor_native());
    }

    /**
     * Retrieves the comment.
     * 
     * @return The comment
     */
    public String getComment() {
        return comment.getComment();
    }

    public String getCommentHTML() throws net.sf.hibernate.HibernateException {
        // The comment text goes through prepareHTML rather than plain htmlEscape.
        return prepareHTML(getComment());
    }

    public java.lang.Integer getId() {
        return comment.getId();
    }

    public com.ixravik.customviews.wrappers.RequestWrapper getRequest() {
        // A comment without a request yields null instead of a wrapper around null.
        if (comment.getRequest() != null)
            return new RequestWrapper(comment.getRequest(), role);
        else
            return null;
    }

    public java.util.Date getTimestamp() {
        return comment.getTimestamp();
    }

    public String getTimestampLong() {
        return formatDateLong(getTimestamp());
    }

    public String getTimestampShort() {
        return formatDateShort(getTimestamp());
    }

    public boolean isConfidential() {
        return comment.isConfidential();
    }

    // END view methods ///////////////////////////////////////////////////////

    protected RequestComment comment = null;

    /**
     * Creates a new wrapper object.
     * 
     * @param comment
     *            The <code>RequestComment</code> to wrap
     */
    public RequestCommentWrapper(RequestComment comment, UserRole role) {
        // The role is stored by the superclass and reused for the author and request wrappers.
        super(role);
        this.comment = comment;
    }

}
