/*
 * Holds one supplier's mailbox connection details (server, protocol, login) together with the
 * category, type, priority and privacy flag to give requests created from that mailbox's e-mails,
 * plus a block-subject string and the deleteEmails and active flags. It is a plain bean: each
 * field has a getter and setter, and nothing is validated or derived. Identity rests on the id
 * alone.
 */
package com.ixravik.da;

import com.ixravik.da.request.RequestType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Holds the mailbox settings of a supplier and the settings of the requests
 * posted to it by e-mail.
 */
public class PostByEmailSettings {

    /**
     * Only field used by equals, hashCode and toString.
     */
    protected Integer id = null;

    protected Organisation supplier = null;

    protected String server = null; // mail server holding the mailbox

    protected String proto = null; // mail protocol
    protected String username = null; // mailbox login info
    protected String password = null;

    // settings for resultant Request
    protected Category category = null;
    protected RequestType type = null;
    protected Priority priority = null;
    protected boolean priv = false;

    protected String blockSubject = null;

    protected boolean deleteEmails = false;

    protected boolean active = false;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean b) {
        active = b;
    }

    public boolean isDeleteEmails() {
        return deleteEmails;
    }

    public void setDeleteEmails(boolean b) {
        deleteEmails = b;
    }

    /**
     * Shows only the id, so the password and the other fields stay out of any text built from this
     * object.
     */
    public String toString() {
        return new ToStringBuilder(this).append("id", getId()).toString();
    }

    public boolean equals(Object obj) {
        // Also returns false for null, since instanceof is false for a null reference.
        if (!(obj instanceof PostByEmailSettings)) {
            return false;
        }
        PostByEmailSettings settings = (PostByEmailSettings) obj;
        // Compares ids only, so two unsaved objects whose ids are both null count as equal and the
        // other fields never matter; changing the id while the object sits in a hash set or serves
        // as a map key breaks later lookups.
        return new EqualsBuilder().append(getId(), settings.getId()).isEquals();
    }

    public int hashCode() {
        // Built from the id alone to stay consistent with equals; a null id gives one fixed hash
        // for every unsaved object.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer integer) {
        id = integer;
    }

    public String getBlockSubject() {
        return blockSubject;
    }

    public Category getCategory() {
        return category;
    }

    public String getPassword() {
        return password;
    }

    public Priority getPriority() {
        return priority;
    }

    public boolean isPriv() {
        return priv;
    }

    public String getProto() {
        return proto;
    }

    public String getServer() {
        return server;
    }

    public Organisation getSupplier() {
        return supplier;
    }

    public RequestType getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setBlockSubject(String string) {
        blockSubject = string;
    }

    public void setCategory(Category category2) {
        category = category2;
    }

    public void setPassword(String string) {
        password = string;
    }

    public void setPriority(Priority priority2) {
        priority = priority2;
    }

    public void setPriv(boolean b) {
        priv = b;
    }

    public void setProto(String string) {
        proto = string;
    }

    public void setServer(String string) {
        server = string;
    }

    public void setSupplier(Organisation organisation) {
        supplier = organisation;
    }

    public void setType(RequestType requestType) {
        type = requestType;
    }

    public void setUsername(String string) {
        username = string;
    }

}
