package com.ixravik;

import com.ixravik.H.CategoryTree;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.i18n.ManagerTranslator;
import com.ixravik.i18n.Translator;

import net.sf.hibernate.HibernateException;

/**
 * Represents permissions of an authenticated user of "manager" type
 * 
 */
public class ManagerUserRole extends UserRole {

    /**
     * The manager user instance - no getter - use getUser()
     */
    private User user = null;

    /**
     * Manager users do not have their own organisation
     * 
     * @return null always
     */
    public Organisation getOrg() {
        // Callers must accept a null organisation from this role, and likewise from getHostOrg.
        return null;
    }

    /**
     * Manager users have no host org
     * 
     * @return null always
     * @see com.ixravik.UserRole#getHostOrg()
     */
    public Organisation getHostOrg() {
        return null;
    }

    /**
     * @see com.ixravik.UserRole#getUser()
     */
    public User getUser() {
        return user;
    }

    /**
     * @see com.ixravik.UserRole#isManagerUser()
     */
    public boolean isManagerUser() {
        return true;
    }

    /**
     * @see com.ixravik.Role#getCategoryTree()
     */
    public CategoryTree getCategoryTree() {
        // With no organisation there is no tree, so callers must accept null here.
        return null;
    }

    public User getUserForModification(String userId) throws HibernateException {
        // Unlike the other roles, the lookup is global by id and not scoped to an organisation,
        // because getManageUsers is always true.
        return getManageUsers() ? User.getById(userId) : null;
    }

    public Translator getTranslator() {
        // A new translator is created on each call.
        return new ManagerTranslator();
    }

    public boolean getManageUsers() {
        return true;
    }

    public void refresh() throws HibernateException {
        Refresher.refresh(user);
    }

    /**
     * Constructs an instance of this class
     * @param user the manageruser to whom permissions are being verified
     */
    public ManagerUserRole(User user) {
        this.user = user;
    }
}
