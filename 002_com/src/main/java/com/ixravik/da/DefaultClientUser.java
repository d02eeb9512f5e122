package com.ixravik.da;

import com.ixravik.util.QueryUtil;

import java.util.List;

import net.sf.hibernate.HibernateException;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * When an email comes in from a new client, a user (at that client) must be
 * created for him / her. This class contains default settings for these new
 * users. The new user may be given more and/or less privileges later.
 */
public class DefaultClientUser {

    private Integer id = null;

    private ClientOrganisation client = null;

    private boolean enterReqs = false;

    private boolean commitProps = false;

    private boolean createUsers = false;

    private boolean approveReqs = false;

    private List categoryOptions = null;

    public String toString() {
        return new ToStringBuilder(this).append("id", getId()).toString();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof DefaultClientUser)) {
            return false;
        }

        DefaultClientUser defaultUser = (DefaultClientUser) obj;
        // Equality and hash use only the id, so two unsaved instances with null ids compare equal.
        // Keep equals and hashCode on the same field.
        return new EqualsBuilder().append(getId(), defaultUser.getId()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    /**
     * returns a list of DefaultClientUsers of the clients of the specified
     * supplier.
     * 
     * @param supplier
     * @return a list of DefaultClientUsers of the clients of the specified
     *         supplier.
     * @throws HibernateException
     */
    public static List getDefaultUsers(Organisation supplier) throws HibernateException {

        // The supplier and its id must be non-null, or a NullPointerException is thrown before the
        // query runs. The result has one entry per client of this supplier that has a default
        // definition.
        return QueryUtil.list("select du from com.ixravik.da.DefaultClientUser du  inner join du.client c"
                + " where c.supplier.id=?", supplier.getId().intValue());

    }

    /**
     * Returns the default user settings of the specified client.
     * 
     * @param client
     * @return - the default definition (if any) to be used when creating a
     *         user at the supplied client
     * @throws HibernateException
     */
    public static DefaultClientUser get(final ClientOrganisation client) throws HibernateException {

        // The client and its id must be non-null. The documented contract allows a client to have
        // no default definition, so callers must handle that case.
        return (DefaultClientUser) QueryUtil.uniqueResult("select du from com.ixravik.da.DefaultClientUser du"
                + " where du.client.id=?", client.getId().intValue());
    }

    public boolean getEnterReqs() {

        return this.enterReqs;
    }

    public void setEnterReqs(boolean enterReqs) {
        this.enterReqs = enterReqs;
    }

    public boolean getCommitProps() {

        return this.commitProps;
    }

    public void setCommitProps(boolean commitProps) {
        this.commitProps = commitProps;
    }

    public boolean getCreateUsers() {

        return this.createUsers;
    }

    public void setCreateUsers(boolean createUsers) {
        this.createUsers = createUsers;
    }

    public boolean getApproveReqs() {

        return this.approveReqs;
    }

    public void setApproveReqs(boolean approveReqs) {
        this.approveReqs = approveReqs;
    }

    public ClientOrganisation getClient() {

        return this.client;
    }

    public Integer getId() {

        return this.id;
    }

    public void setClient(ClientOrganisation client2) {
        this.client = client2;
    }

    public void setId(Integer id2) {
        this.id = id2;
    }

    public List getCategoryOptions() {

        return categoryOptions;
    }

    public void setCategoryOptions(List categoryOptions) {
        this.categoryOptions = categoryOptions;
    }

    /**
     * Leaves the id, client and category options null and every privilege false.
     */
    public DefaultClientUser() {

    }

    /**
     * A new default starts with every privilege off, as the class comment describes. Privileges
     * are granted later through the setters.
     */
    public DefaultClientUser(final ClientOrganisation client2) {
        super();
        this.client = client2;
        this.enterReqs = false;
        this.commitProps = false;
        this.createUsers = false;
        this.approveReqs = false;
    }
}
