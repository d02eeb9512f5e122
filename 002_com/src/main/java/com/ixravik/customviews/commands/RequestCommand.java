/*
 * Carries the fields of a new-request form as strings. AddRequestController copies title,
 * description and resolution straight into the new request. For categoryId, typeId, statusId and
 * priorityId it treats a null value as a signal to use a supplier default or, for the category, to
 * fail.
 */
package com.ixravik.customviews.commands;

/**
 * <p>Controller action command parameters for the AddRequest view.</p>
 */
public class RequestCommand {

    //Properties
    //***************************************************

    private String title = null;
    private String description = null;
    private String resolution = null;

    /**
     * Required only when the configuration shows the categories tree; otherwise the supplier's
     * default category is used and this value is ignored.
     */
    private String categoryId = null;

    /**
     * Each id is looked up on the host organisation, and a null id selects the matching supplier
     * default.
     */
    private String typeId = null;
    private String statusId = null;
    private String priorityId = null;

    //Getters and setters
    //***************************************************

    public String getDescription()     { return description; }
    public String getTitle()           { return title;       }

    public void setDescription(String description) { this.description = description; }
    public void setTitle(String title)             { this.title = title;             }

    public String getCategoryId() { return categoryId; }

    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }

    public String getResolution() { return resolution; }

    public void setResolution(String resolution) { this.resolution = resolution; }

    public String getPriorityId() { return priorityId; }

    public void setPriorityId(String priorityId) { this.priorityId = priorityId; }

    public String getStatusId() { return statusId; }

    public void setStatusId(String statusId) { this.statusId = statusId; }

    public String getTypeId() { return typeId; }

    public void setTypeId(String typeId) { this.typeId = typeId; }
}
