/*
 * View of a RequestStatus for templates, bound to a UserRole. It delegates code, colour, id and
 * name, and adds an HTML-escaped name.
 */
package com.ixravik.customviews.wrappers;

import com.ixravik.UserRole;
import com.ixravik.da.request.RequestStatus;

public class RequestStatusWrapper extends ViewObjectWrapper {

    // BEGIN view methods
    // /////////////////////////////////////////////////////

    public int getCode() {
        return requestStatus.getCode();
    }

    public String getColour() {
        return requestStatus.getColour();
    }

    public java.lang.Integer getId() {
        return requestStatus.getId();
    }

    public String getName() {
        return requestStatus.getName();
    }

    @Override
    public String toString() {
        return requestStatus.toString();
    }

    public String getNameHTML() {
        // The name is read from the status directly rather than through getName(), and both give
        // the same value.
        return htmlEscape(requestStatus.getName());
    }

    // END view methods ///////////////////////////////////////////////////////

    protected RequestStatus requestStatus = null;
    
    /**
     * Creates a new wrapper object.
     * 
     * @param requestStatus
     *            The <code>RequestStatus</code> to wrap
     */
    public RequestStatusWrapper(RequestStatus requestStatus, UserRole role) {
        super(role);
        this.requestStatus = requestStatus;
    }
    
   

}
