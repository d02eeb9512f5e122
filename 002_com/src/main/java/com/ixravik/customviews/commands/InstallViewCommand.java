/*
 * Holds the view file and view name bound from a form submission. Both start as null and are only
 * read and written through these accessors, with no checks on their values.
 */
package com.ixravik.customviews.commands;

/**
 * <p>Controller action command parameters for the InstallView view.</p>
 *
 */
public class InstallViewCommand {

    //Properties
    //***************************************************

    private String viewFile = null;
    private String viewName = null;

    //Getters & setters
    //***************************************************

    public String getViewFile() { return viewFile; }

    public void setViewFile(String viewFile) { this.viewFile = viewFile; }

    public String getViewName() { return viewName; }

    public void setViewName(String viewName) { this.viewName = viewName; }
}
