/*
 * Read-only view of a Category for templates, bound to a UserRole. Most getters delegate straight
 * to the wrapped category. Dates are turned into long or short strings, and text into escaped or
 * prepared HTML, through inherited ViewObjectWrapper helpers. Navigation to the parent returns
 * another CategoryWrapper that carries the same role.
 */
package com.ixravik.customviews.wrappers;

import com.ixravik.UserRole;
import com.ixravik.da.Category;
import com.ixravik.da.CategorySummary;

public class CategoryWrapper extends ViewObjectWrapper {


    // BEGIN view methods /////////////////////////////////////////////////////


    public java.util.Date getCreated() {
        return category.getCreated();
    }

    public String getCreatedLong() {
        // Formats the creation date, which is also what getTimestampShort formats in its short
        // form.
        return formatDateLong(getCreated());
    }

    public String getTimestampShort() {
        return formatDateShort(getCreated());
    }

    public String getDescription() {
        return category.getDescription();
    }

    public String getDescriptionHTML()
            throws net.sf.hibernate.HibernateException {
        // The description goes through prepareHTML, while the name below only goes through
        // htmlEscape, so the two fields are rendered differently.
        return prepareHTML(getDescription());
    }

    public String getFullPathHTML() {
        return category.getFullPathHTML();
    }

    public String getLinkedPathHTML(java.lang.String baseUrl,
            java.lang.String dummyValue) {
        return category.getLinkedPathHTML(baseUrl, dummyValue);
    }

    public String getFullPathStr() {
        return category.getFullPathStr();
    }

    public java.lang.Integer getId() {
        return category.getId();
    }

    public String getName() {
        return category.getName();
    }

    public String getNameHTML() throws net.sf.hibernate.HibernateException {
        return htmlEscape(getName());
    }

    public java.util.Date getUpdated() {
        return category.getUpdated();
    }

    public String getUpdatedLong() {
        return formatDateLong(getUpdated());
    }

    public String getUpdatedShort() {
        return formatDateShort(getUpdated());
    }

    @Override
    public String toString() {
        return category.toString();
    }

    public boolean isRoot() {
        return category.isRoot();
    }

    public com.ixravik.customviews.wrappers.CategoryWrapper getParent() {
        // The root has no parent and yields null. Otherwise, each call builds a fresh wrapper
        // around the parent.
        if (category.getParent() != null)
            return new com.ixravik.customviews.wrappers.CategoryWrapper(category.getParent(), role);
        else
            return null;
    }

    public int getItemsCount() {
        // Only a CategorySummary carries a count. A plain Category reports 0, so 0 does not by
        // itself mean the category is empty.
        if (category instanceof CategorySummary)
            return ((CategorySummary) category).getItemsCount();
        else
            return 0;
    }



    // END view methods ///////////////////////////////////////////////////////


    protected Category category = null;

    /**
     * Creates a new wrapper object.
     * 
     * @param category
     *            The <code>Category</code> to wrap
     */
    public CategoryWrapper(Category category, UserRole role) {
        // The role is stored by the superclass and reused when wrapping the parent.
        super(role);
        this.category = category;
    }

}
