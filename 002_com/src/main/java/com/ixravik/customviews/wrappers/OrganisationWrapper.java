/*
 * View of an Organisation for templates, bound to a UserRole. It delegates contact details, each
 * with an HTML-escaped variant, and reads supplier-specific labels from getSupplierData(). It also
 * builds role-filtered views of the organisation's active request custom fields. Each of the three
 * custom-field methods re-runs CustomField.getCustomFieldsForRequestsActive with the organisation
 * id and keeps only the fields that role.canSeeCustomField allows. Request types, statuses and
 * priorities are fetched for the organisation and returned as wrapper lists through ListWrapper.
 */
package com.ixravik.customviews.wrappers;

import com.ixravik.UserRole;
import com.ixravik.da.CustomField;
import com.ixravik.da.Organisation;
import com.ixravik.da.Priority;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.da.request.RequestType;

import java.util.ArrayList;
import java.util.List;

public class OrganisationWrapper extends ViewObjectWrapper {

    // BEGIN view methods
    // /////////////////////////////////////////////////////

    public String getAddress() {
        return organisation.getAddress();
    }

    public String getAddressHTML() throws net.sf.hibernate.HibernateException {
        return htmlEscape(getAddress());
    }

    public String getEmail() {
        return organisation.getEmail();
    }

    public String getEmailHTML() throws net.sf.hibernate.HibernateException {
        return htmlEscape(getEmail());
    }

    public String getHomeURL() {
        return organisation.getHomeURL();
    }

    public java.lang.Integer getId() {
        return organisation.getId();
    }

    public String getName() {
        return organisation.getName();
    }

    public String getNameHTML() throws net.sf.hibernate.HibernateException {
        return htmlEscape(getName());
    }

    public String getPhone() {
        return organisation.getPhone();
    }

    public String getPhoneHTML() throws net.sf.hibernate.HibernateException {
        return htmlEscape(getPhone());
    }

    @Override
    public String toString() {
        return organisation.toString();
    }

    /**
     * Returns the raw titles of visible fields, in query order and without escaping. A null query
     * result gives an empty list.
     */
    public java.util.List getCustomFieldTitles()
            throws net.sf.hibernate.HibernateException {
        List allFields = CustomField.getCustomFieldsForRequestsActive(organisation.getId());
        List fields = new ArrayList();
        if (allFields != null) {
            for (java.util.Iterator icustomfield = allFields.iterator(); icustomfield.hasNext();) {
                CustomField customField = (CustomField) icustomfield.next();
                if (role.canSeeCustomField(customField))
                    fields.add(customField.getTitle());
            }

        }
        return fields;
    }

    /**
     * This method expects the query to return a list, since iterator() is called on it directly
     * without the null check used in the other two methods.
     */
    public java.util.List getCustomFields()
            throws net.sf.hibernate.HibernateException {
        List allFields = CustomField.getCustomFieldsForRequestsActive(organisation.getId());
        List fields = new ArrayList();
        for (java.util.Iterator icustomfield = allFields.iterator(); icustomfield.hasNext();) {
            CustomField customField = (CustomField) icustomfield.next();
            if (role.canSeeCustomField(customField))
                fields.add(customField);
        }

        // The filtered raw fields are converted in one step into CustomFieldWrapper objects
        // carrying the same role.
        return ListWrapper.wrapCustomFields(fields, role);
    }

    /**
     * Finds the first visible field whose title equals the argument exactly, comparing
     * case-sensitively. A null title, or no match, returns null. Example: two visible fields
     * titled "Severity" give a wrapper for whichever comes first in query order.
     */
    public com.ixravik.customviews.wrappers.CustomFieldWrapper getCustomFieldbyTitle(String title)
            throws net.sf.hibernate.HibernateException {
        if (title != null) {
            List allFields = CustomField
                    .getCustomFieldsForRequestsActive(organisation.getId());
            if (allFields != null) {
                for (java.util.Iterator icustomfield = allFields.iterator(); icustomfield.hasNext();) {
                    CustomField customField = (CustomField) icustomfield.next();
                    if (role.canSeeCustomField(customField)
                            && title.equals(customField.getTitle()))
                        return new CustomFieldWrapper(customField, role);
                }

            }
        }
        return null;
    }

    public String getCategoryLabel() {
        // All label getters assume the organisation has supplier data, since getSupplierData() is
        // dereferenced directly.
        return organisation.getSupplierData().getCategoryLabel();
    }

    public String getCategoryLabelHTML() {
        return htmlEscape(organisation.getSupplierData().getCategoryLabel());
    }

    public String getCategoriesLabel() {
        return organisation.getSupplierData().getCategoriesLabel();
    }

    public String getCategoriesLabelHTML() {
        return htmlEscape(organisation.getSupplierData().getCategoriesLabel());
    }

    public String getRequestLabel() {
        return organisation.getSupplierData().getRequestLabel();
    }

    public String getRequestLabelHTML() {
        return htmlEscape(organisation.getSupplierData().getRequestLabel());
    }

    public String getRequestsLabel() {
        return organisation.getSupplierData().getRequestsLabel();
    }

    public String getRequestsLabelHTML() {
        return htmlEscape(organisation.getSupplierData().getRequestsLabel());
    }

    public java.util.List getRequestTypes()
            throws net.sf.hibernate.HibernateException {
        // Only the organisation is passed to the type lookup. The role is used here solely to
        // build the wrappers.
        return ListWrapper.wrapRequestTypes(RequestType
                .getTypes(organisation), role);
    }

    public java.util.List getRequestStatuses()
            throws net.sf.hibernate.HibernateException {
        // Unlike the type and priority lookups, the status lookup also receives the role.
        return ListWrapper
                .wrapRequestStatuses(RequestStatus.getStatusList(organisation,
                        role), role);
    }

    public java.util.List getRequestPriorities()
            throws net.sf.hibernate.HibernateException {
        return ListWrapper.wrapPriorities(Priority
                .getPriorities(organisation), role);
    }

    // END view methods ///////////////////////////////////////////////////////

    protected Organisation organisation = null;

    /**
     * Creates a new wrapper object.
     * 
     * @param organisation
     *            The <code>Organisation</code> to wrap
     */
    public OrganisationWrapper(Organisation organisation, UserRole role) {
        // The role is held by the superclass and is used both for the visibility checks and for
        // every wrapper created here.
        super(role);
        this.organisation = organisation;
    }

}
