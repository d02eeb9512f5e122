/*
 * View of a Priority for templates, bound to a UserRole. It delegates colour, id, name and active
 * flag, escapes the name for HTML, and leaves icon markup to PriorityHtml.
 */
package com.ixravik.customviews.wrappers;

import com.ixravik.UserRole;
import com.ixravik.da.Priority;
import com.ixravik.web.thissuper.PriorityHtml;

public class RequestPriorityWrapper extends ViewObjectWrapper {

    // BEGIN view methods
    // /////////////////////////////////////////////////////

    public String getColour() {
        return requestPriority.getColour();
    }

    public java.lang.Integer getId() {
        return requestPriority.getId();
    }

    public String getName() {
        return requestPriority.getName();
    }

    @Override
    public String toString() {
        return requestPriority.toString();
    }

    public String getNameHTML() {
        return htmlEscape(getName());
    }

    public String getIconHTML() {
        // The raw Priority is passed to PriorityHtml, not this wrapper, and the same holds for the
        // name-and-icon variant.
        return PriorityHtml.getIconHTML(requestPriority);
    }

    public String getNameAndIconHTML() {
        return PriorityHtml.getNameAndIconHTML(requestPriority);
    }

    public boolean isActive() {
        return requestPriority.isActive();
    }

    // END view methods ///////////////////////////////////////////////////////

    protected Priority requestPriority = null;

    /**
     * Creates a new wrapper object.
     * 
     * @param requestPriority
     *            The <code>Priority</code> to wrap
     */
    public RequestPriorityWrapper(Priority requestPriority, UserRole  role) {
        // The role is stored by the superclass and is not read by the methods shown here.
        super(role);
        this.requestPriority = requestPriority;
    }

}
