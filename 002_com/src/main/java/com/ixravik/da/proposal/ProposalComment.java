package com.ixravik.da.proposal;

import com.ixravik.MarkupUtil;
import com.ixravik.util.TextRenderer;
import com.ixravik.util.Paging;
import com.ixravik.util.QueryUtil;
import com.ixravik.UserRole;
import com.ixravik.B.QueryBuilder;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.Comment;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.util.XmlWriter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.Type;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;

/**
 * Comment on a proposal.  Can be confidential.
 */

public class ProposalComment implements Serializable, Comment {

    /** identifierField */
    private Integer id;

    /** persistent field */
    private String comment;

    /** persistent field */
    private Date timestamp;

    /** persistent field */
    private boolean confidential;

    /** persistent field */
    private User author;

    /** persistent field */
    private Proposal proposal;

    /** default constructor */
    public ProposalComment() {
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isConfidential() {
        return this.confidential;
    }

    public void setConfidential(boolean secured) {
        this.confidential = secured;
    }

    public User getAuthor() {
        return this.author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public Proposal getProposal() {
        return this.proposal;
    }

    public void setProposal(Proposal proposal) {
        this.proposal = proposal;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    public boolean equals(Object other) {
        if ( !(other instanceof ProposalComment) ) return false;
        ProposalComment castOther = (ProposalComment) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }

    public String getItemTitle() {
        return getProposal().getTitle();
    }

    /** load the comment list in reverse order of comment date */
    public static List getComments(Proposal prop, UserRole role) throws HibernateException {
     // The author is joined as pca alongside the comment. The proposal must have an id.
     QueryBuilder qf = new QueryBuilder()
            .setRootAlias("pc")
            .addEntity(ProposalComment.class, "pc")
            .join("pc", "author", "pca");
        qf.where()
            .equal("pc.proposal.id", prop.getId());
        // role must be non-null. Roles that are not client users get confidential comments too.
        if (role.isClientUser())            
            //a client user can only see non-confidential
            qf.where().equalBool("pc.confidential", false);
            
        //in reverse date order
        qf.orderBy("pc.timestamp", false);
        
        return QueryUtil.list(qf);
    }

    /** Return the single comment with the given id */
    public static ProposalComment get(Organisation supplier, Integer propNo, Integer commentId) throws HibernateException {
        // Matches only when the comment belongs to a proposal with this number under this
        // supplier. A comment id from another supplier's proposal matches nothing.
        return (ProposalComment) QueryUtil.unique(
            "select pc from " + ProposalComment.class.getName() + " pc  inner join pc.proposal p  where p.supplier.id=? and p.no=? and pc.id=?" ,
            new Object[] {supplier.getId(), propNo, commentId},
            new Type[] {Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.INTEGER});
    }

    /**
    * Return a page of the latest comments for the proposals of the UserRole's host organisation, newest first.
    * Client users only see the public comments on non-private proposals in their allowed categories
    * whose status code is 10 or 20.
    * Proposals are fetched along with the comments.
    */
    public static List getLatestComments(UserRole role, Paging sr) throws HibernateException {

        if (role.isClientUser()) {
            // These codes are compared with status.code of the proposal's status, not with the
            // NewsStatus codes 0 to 2.
            List statuses = new ArrayList();
            statuses.add(new Integer(ProposalStatus.STATUS_REGISTERED));
            statuses.add(new Integer(ProposalStatus.STATUS_PREVIEW));

            QueryBuilder qf = new QueryBuilder();
            qf.setRootAlias("pc")
              .addEntity(ProposalComment.class, "pc")  
              .join("pc", "proposal", "p", true) 
              .join("p", "status", "status");
            
            // A client sees a comment only when all these hold: the proposal is in the host
            // organisation, it is in an allowed category, it is not private, the comment is not
            // confidential, and the proposal's status code is 10 or 20.
            qf.where()
              .equal("p.supplier.id", role.getHostOrg().getId())
              .inArray("p.category", role.getAllowedCategoryIds(), Hibernate.INTEGER)
              .equalBool("p.priv", false)  
              .equalBool("pc.confidential", false)
              .inList("status.code", statuses, Hibernate.INTEGER);
              
            qf.orderBy("pc.timestamp", false);
              
            // Only the page described by sr is returned, newest first.
            return QueryUtil.page(qf, sr);
        
        } else {
        
            // Roles that are not client users see comments on every proposal of the host
            // organisation, private ones included.
            QueryBuilder qf = new QueryBuilder();
            qf.setRootAlias("pc")
              .addEntity(ProposalComment.class, "pc")
             .join("pc", "proposal", "p", true);
            
            qf.where()
              .equal("p.supplier.id", role.getHostOrg().getId());
              
            qf.orderBy("pc.timestamp", false);
            
            return QueryUtil.page(qf, sr);
        
        }
    }

    /**
     * Format the data of this record in XML
     */
    public String toXML() throws HibernateException {
        return toXML("comment");
    }

    public String toXML(String tagName) throws HibernateException {
        XmlWriter xw = new XmlWriter();
        xw.startTag(tagName);
        toXMLInner(xw);
        xw.endDocument();
        return xw.toString();
    }

    public void toXMLInner(XmlWriter xw) throws HibernateException {
        // getProposal() must be non-null here, because the formatter below reads its supplier.
        xw
            .tag("id", id)
            .tag("timestamp", timestamp)
            .tag("confidential", confidential);
        //Generate a role filtered version of the comment
        TextRenderer ld = 
            new TextRenderer(new SupplierUserRole(new User(getProposal().getSupplier())));
            ld.configure(new MarkupUtil.Processor(new MarkupUtil.Settings()));
            
        // The formatter fills a separate element that is then written raw, so its markup goes out
        // as elements. A null comment still writes an empty comment element.
        Element commentEl = DocumentFactory.getInstance().createElement("comment");
            if (comment != null) ld.format(commentEl, comment);
        xw.writeRaw(commentEl.asXML());
        
        // The author tag is always written and is left empty when there is no author.
        xw.startTag("author");
            if (author != null) author.toXMLInner(xw);
        xw.endTag();
    }
}
