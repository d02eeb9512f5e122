/*
 * View of a RequestAttachment for templates, bound to a UserRole. It delegates id, MIME type, real
 * name (with an escaped variant) and size, and exposes the owning request as a RequestWrapper.
 */
package com.ixravik.customviews.wrappers;

import com.ixravik.UserRole;
import com.ixravik.da.request.RequestAttachment;

public class RequestAttachmentWrapper extends ViewObjectWrapper {

    /**
     * Creates a new wrapper object.
     * 
     * @param attachment
     *            The <code>RequestAttachment</code> to wrap
     */
    public RequestAttachmentWrapper(RequestAttachment attachment, UserRole role) {
        // The role is kept by the superclass so that getRequest can pass it on.
        super(role);
        this.attachment = attachment;
    }

    // BEGIN view methods
    // /////////////////////////////////////////////////////

    public java.lang.Integer getId() {
        return attachment.getId();
    }

    public String getMimeType() {
        return attachment.getMimeType();
    }

    public String getRealName() {
        return attachment.getRealName();
    }

    public String getRealNameHTML() {
        return htmlEscape(getRealName());
    }

    public com.ixravik.customviews.wrappers.RequestWrapper getRequest() {
        // No null check is made, so whatever attachment.getRequest() returns is wrapped in a new
        // RequestWrapper on each call.
        return new RequestWrapper(attachment.getRequest(), role);
    }

    public int getSize() {
        return attachment.getSize();
    }

    @Override
    public String toString() {
        return attachment.toString();
    }

    // END view methods ///////////////////////////////////////////////////////

    protected RequestAttachment attachment = null;
}
