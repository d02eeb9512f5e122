/*
 * View of a CustomField for templates, tied to a UserRole. Most members delegate to the field, and
 * each text getter has a variant passed through htmlEscape. getChoices builds an unsaved Request
 * from the role to serve as context for the field's choice lookup, then returns the escaped choice
 * labels.
 */
package com.ixravik.customviews.wrappers;

import com.ixravik.UserRole;
import com.ixravik.da.CustomField;
import com.ixravik.da.CustomFieldChoice;
import com.ixravik.da.request.Request;
import com.ixravik.web.float_.CustomFieldFormParam;

import java.util.ArrayList;

public class CustomFieldWrapper extends ViewObjectWrapper {


    // BEGIN view methods /////////////////////////////////////////////////////


    @Override
    public String toString() {
        return customField.toString();
    }

    public java.util.List getChoices()
            throws java.lang.Exception {
        // This Request only supplies context to customField.getChoices. Its supplier, author and
        // category all come from the role's host organisation and user.
        Request request = new Request();
        request.setSupplier(role.getHostOrg());
        request.setAuthor(role.getUser());
        // This assumes the host organisation has supplier data with a root category. A null
        // anywhere along that chain throws.
        request.setCategory(role.getHostOrg().getSupplierData().getRootCategory());
        java.util.List choicesList = new ArrayList();
        // A null choice list gives an empty result rather than null.
        java.util.List choices = customField.getChoices(request);
        if (choices != null) {
            // Each element must be a CustomFieldChoice. The result holds escaped label strings,
            // not wrappers.
            for (java.util.Iterator c = choices.iterator(); c.hasNext();)
                choicesList.add(htmlEscape(((CustomFieldChoice) c.next()).getLabel()));

        }
        return choicesList;
    }

    public String getFormParamName() {
        // The name used for this field's form input is computed by CustomFieldFormParam from the
        // raw field.
        return CustomFieldFormParam.getFormParamName(customField);
    }

    public String getTitle() {
        return customField.getTitle();
    }

    public String getTitleHTML() {
        return htmlEscape(customField.getTitle());
    }

    public String getDefaultValue() {
        return customField.getDefaultValue();
    }

    public String getDefaultValueHTML() {
        return htmlEscape(customField.getDefaultValue());
    }

    public java.lang.Integer getId() {
        return customField.getId();
    }

    public int getInputHeight() {
        return customField.getInputHeight();
    }

    public int getInputWidth() {
        return customField.getInputWidth();
    }

    public String getNoLabel() {
        return customField.getNoLabel();
    }

    public String getNoLabelHTML() {
        return htmlEscape(customField.getNoLabel());
    }

    public String getYesLabel() {
        return customField.getYesLabel();
    }

    public String getYesLabelHTML() {
        return htmlEscape(customField.getYesLabel());
    }

    public int getNumber() {
        return customField.getNumber();
    }

    public int getSubtype() {
        return customField.getSubtype();
    }

    public String getType() {
        return customField.getType();
    }

    public boolean isActive() {
        return customField.isActive();
    }

    public boolean isBoolean() {
        return customField.isBoolean();
    }

    public boolean isChoice() {
        return customField.isChoice();
    }

    public boolean isText() {
        return customField.isText();
    }

    public boolean isHiddenFromClient() {
        return customField.isHiddenFromClient();
    }

    public boolean isMandatory() {
        return customField.isMandatory();
    }



    // END view methods ///////////////////////////////////////////////////////


    protected CustomField customField = null;

    /**
     * The role is passed to the superclass and is later read by getChoices.
     */
    public CustomFieldWrapper(CustomField customField, UserRole role) {
        super(role);
        this.customField = customField;
    }
}
