package com.ixravik.da.proposal;

import com.ixravik.util.WebAppSettings;
import com.ixravik.util.QueryUtil;
import com.ixravik.Projections;
import com.ixravik.B.QueryBuilder;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import net.sf.hibernate.CallbackException;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Lifecycle;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Attachment to a proposal.  This is used to provide more information about
 *  a project, for example PDF specifications, diagrams, photos etc.
 */

public class ProposalAttachment implements Serializable, Lifecycle {
    
    /** identifierField */
    private Integer id;

    /** persistent field */
    private String realName;

    /** persistent field.  will be null for old attachments when the mime type was not stored. */
    private String mimeType;

    /** persistent field */
    private Proposal proposal;

    /** persistent field.  file size in bytes.  will be zero for old attachments when the size was not stored. */
    private int size;

    /** full constructor */
    public ProposalAttachment(String realName, String mimeType, Proposal proposal) {
        this.realName = realName;
        this.mimeType = mimeType;
        this.proposal = proposal;
    }

    /** default constructor */
    public ProposalAttachment() {
    }

    /** constructor with proposal */
    public ProposalAttachment(Proposal proposal) {
        this.proposal = proposal;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRealName() {
        return this.realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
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
        if ( !(other instanceof ProposalAttachment) ) return false;
        ProposalAttachment castOther = (ProposalAttachment) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }

    /** load the list in order of id value */
    public static List getAttachments(Proposal prop) throws HibernateException {
        // Attachments come back ordered by id. The proposal must have an id.
        return QueryUtil.list(    
            "select pa from " + ProposalAttachment.class.getName() + " pa  where pa.proposal.id=? order by pa.id" ,
            prop.getId().intValue());
    }

    /**
    * Return the system filename for this attachment
    */
    public String makeFilename() {
        // For example, proposal number 12 and id 5 give "PROP_12_5.att". Before the attachment is
        // saved, id is null and the name becomes "PROP_12_null.att". The proposal must be set.
        return "PROP_" + proposal.getNo() +'_' + id + ".att";
    }

    /**
    This just finds and returns the ProposalAttachment with the given id.
    */
    public static ProposalAttachment get(String id) throws HibernateException {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric id.
        return get(Integer.parseInt(id));
    }

    public static ProposalAttachment get(int id) throws HibernateException {
        return (ProposalAttachment) QueryUtil.unique(
            "select pa from " + ProposalAttachment.class.getName() + " pa  where pa.id=?" ,
            id);
    }
    
    
    /**
    Does this proposal have any attachments
    */
    public static boolean hasAttachments(Proposal proposal) throws HibernateException {
            QueryBuilder qf = new QueryBuilder()
            .addEntity(ProposalAttachment.class, "pa");
        
            qf.where()
            .equal("pa.proposal.id", proposal.getId());
            
            // Counts the rows instead of loading the attachments. The single result of the
            // row-count projection is read as an Integer.
            Query q = qf.project(Projections.rowCount());
            int count = ((Integer) q.iterate().next()).intValue();
            
            return count > 0;
    }

    /** return the file size */
    public int getSize() {
        return size;
    }
    /** set the file size */
    public void setSize(int size) {
        this.size = size;
    }

    //  Lifecycle methods

    public boolean onSave(Session s) throws CallbackException {
        // Returning false does not veto the save.
        return false;
    }
    
    public boolean onUpdate(Session s) throws CallbackException {
        return false;
    }
    
    /**
     * Removes the stored file before the row goes. The name must come from the same makeFilename
     * rule used when the file was written, or the wrong file, or none, is deleted.
     */
    public boolean onDelete(Session s) throws CallbackException {
        //Delete the attachment file
        File rootPath = WebAppSettings.instance().getAttachmentDir();
        // the filename is made from the proposal number and the id
        File f = new File(rootPath, makeFilename());
        
        // The result of delete is ignored, so a missing file never stops the row from being
        // deleted.
        f.delete();
        
        // Returning false does not veto the delete.
        return false;
    }
    
    public void onLoad(Session s, Serializable id) {
    }

}
