/*
 * Carries supplier settings from a form. Its category, request type, status and priority values
 * are strings that stay null until set, and its type-filter flag defaults to false.
 */
package com.ixravik.customviews.commands;

/**
 * Action command for the SupplierSettings view.
 *
 */
public class SupplierSettingsCommand {

    //Properties
    //***************************************************

    private String defaultCategoryId = null;

    private String rootCategoryId = null;

    private String requestTypeId = null;
    /**
     * Unlike its siblings this value is a status code rather than an id; nothing here converts or
     * validates it.
     */
    private String requestStatusCode = null;
    private String requestPriorityId = null;

    /**
     * A primitive, so if the form never binds it the flag stays false rather than null.
     */
    private boolean filterByType = false;

    //Getters and setters
    //***************************************************

    public String getDefaultCategoryId() { return defaultCategoryId; }

    public void setDefaultCategoryId(String defaultCategoryId) { this.defaultCategoryId = defaultCategoryId; }

    public String getRequestPriorityId() { return requestPriorityId; }

    public void setRequestPriorityId(String requestPriorityId) { this.requestPriorityId = requestPriorityId; }

    public String getRequestStatusCode() { return requestStatusCode; }

    public void setRequestStatusCode(String requestStatusCode) { this.requestStatusCode = requestStatusCode; }

    public String getRequestTypeId() { return requestTypeId; }

    public void setRequestTypeId(String requestTypeId) { this.requestTypeId = requestTypeId; }

    public String getRootCategoryId() {  return rootCategoryId; }

    public void setRootCategoryId(String rootCategoryId) { this.rootCategoryId = rootCategoryId; }

    public boolean isFilterByType() { return filterByType; }

    public void setFilterByType(boolean filterByType) { this.filterByType = filterByType; }
}
