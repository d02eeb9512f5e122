/*
 * Holds one priority level that a supplier defines, with name, colour, icon data and an active
 * flag, and persists it through Hibernate. The list position and owning supplier come from
 * SortableItem, so the list helpers in that class can reorder priorities. Static helpers build the
 * four default levels and save them for a supplier. Others load a supplier's priorities ordered by
 * position and detached from the session, or look one up by id. canDelete checks three other
 * entity types for references, and toXML/toXMLInner render the bean and its supplier through
 * XmlWriter.
 */
package com.ixravik.da;

import com.ixravik.util.QueryUtil;
import com.ixravik.SessionHolder;
import com.ixravik.util.XmlWriter;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Bean for a supplier's priority.
 */
public class Priority
        extends SortableItem
        implements Serializable
{
    /*Constants*/
    protected static final String DEFAULT_PRIORITY_CRITICAL_ICON = "critical.gif";
    /**
     * Icon file names that getDefaultPriorities hands to each built-in level as its default icon.
     */
    protected static final String DEFAULT_PRIORITY_HIGH_ICON = "high.gif";
    protected static final String DEFAULT_PRIORITY_MEDIUM_ICON = "medium.gif";
    protected static final String DEFAULT_PRIORITY_LOW_ICON = "low.gif";
    // fields
    private Integer id = null;
    private String colour = null;
    private String name = null;
    private String iconMimeType = null;
    /**
     * Stays false under the no-argument and full constructors unless passed true; the
     * name/position/default-icon constructor forces it to true.
     */
    private boolean active = false;
    private String iconFileName = null;
    private String defaultIconFileName = null;
    
    public Priority()
    {
        initFields();
    }
    
    /**
     * listPos and supplier are fields inherited from SortableItem.
     */
    public Priority( boolean active, int listPos, Organisation supplier )
    {
        initFields();
        this.active = active;
        this.listPos = listPos;
        this.supplier = supplier;
    }
    
    public Priority( String colour, String name, String iconMimeType, boolean active,
                     String iconFileName, int listPos, String defaultIconFileName,
                     Organisation supplier )
    {
        // Runs first so colour starts as an empty string; the assignment below then replaces it
        // with the argument, which may be null.
        initFields();
        this.colour = colour;
        this.name = name;
        this.iconMimeType = iconMimeType;
        this.active = active;
        this.iconFileName = iconFileName;
        this.listPos = listPos;
        this.defaultIconFileName = defaultIconFileName;
        this.supplier = supplier;
    }
    
    /** Creates an active priority with a default icon. */
    public Priority( String name, int listPos, String defaultIconFileName )
    {
        initFields();
        this.name = name;
        this.active = true;
        this.listPos = listPos;
        this.defaultIconFileName = defaultIconFileName;
    }
    
    private final void initFields() {
        // Gives colour a non-null starting value in every constructor, so toXMLInner sees an empty
        // colour rather than null unless a caller passes or sets null.
        colour = "";
    }
    
    
    public Integer getId() { return this.id; }
    public void setId(Integer id) { this.id = id; }
    public String getColour() { return this.colour; }
    public void setColour(String colour) { this.colour = colour; }
    public String getName() { return this.name; }
    public void setName(String name) { this.name = name; }
    public String getIconMimeType() { return this.iconMimeType; }
    public void setIconMimeType(String iconMimeType) { this.iconMimeType = iconMimeType; }
    public boolean isActive() { return this.active; }
    public void setActive(boolean active) { this.active = active; }
    public String getIconFileName() { return iconFileName; }
    public void setIconFileName(String value) { iconFileName = value; }
    public String getDefaultIconFileName() { return defaultIconFileName; }
    public void setDefaultIconFileName(String value) { defaultIconFileName = value; }
    
    public String toString()
    {
        return new ToStringBuilder(this).append( "id", getId() ).toString();
    }
    
    /**
     * Identity rests only on the database id: two priorities with the same id are equal whatever
     * their other fields, and two unsaved ones whose ids are both null also compare equal.
     * hashCode uses the same id so it agrees with equals.
     */
    public boolean equals( Object other )
    {
        if (!(other instanceof Priority))
            return false;
        Priority castOther = (Priority) other;
        return new EqualsBuilder()
                .append( this.getId (), castOther.getId () )
                .isEquals();
    }
    
    public int hashCode()
    {
        return new HashCodeBuilder().append(getId()).toHashCode();
    }
    
    /**
     * Returns an array of 4 default priorities: Critical, High, Medium and Low.
     */
    public static Priority[] getDefaultPriorities() {
        Priority priorities[] = new Priority[4];
        // Higher listPos means higher severity here: Critical gets 4 and Low gets 1, so
        // getPriorities, which orders by listPos ascending, returns Low first.
        priorities[0] = new Priority( "Critical",4,DEFAULT_PRIORITY_CRITICAL_ICON );
        priorities[1] = new Priority( "High",3,DEFAULT_PRIORITY_HIGH_ICON );
        priorities[2] = new Priority( "Medium",2, DEFAULT_PRIORITY_MEDIUM_ICON );
        priorities[3] = new Priority( "Low",1, DEFAULT_PRIORITY_LOW_ICON );
        return priorities;
    } // getDefaultPriorities


    /**
     * Adds default priorities to the supplier.
     */
    public static void addDefaultPriorities( Organisation supplier, Session sess )
            throws HibernateException
    {
        // A fresh array is built on each call, so saved instances are never shared between
        // suppliers. Each one is saved on the caller's session, and committing or rolling back is
        // left to the caller.
        Priority[] priorities = getDefaultPriorities();
        for (int i=0; i<priorities.length; i++) {
            Priority priority = priorities[i];
            priority.setSupplier( supplier );
            sess.save( priority );
        } // for
    } // addDefaultPriorities

    /**
     * Checks if the object isn't used in some way so it can be deleted.
     */
    public boolean canDelete( Session sess ) throws HibernateException {
        int count = 0;
        // Checks Request, RequestSupport and ProposalSupport in that order and skips the later
        // queries once a count is non-zero. For example, if two requests use this priority, the
        // other two queries never run and the result is false.
        count = (Integer) sess.iterate( "select count(*) from com.ixravik.da.request.Request r where r.priority.id=?", getId(), Hibernate.INTEGER ).next();
        if (count==0)
            count = (Integer) sess.iterate( "select count(*) from com.ixravik.da.request.RequestSupport rs where rs.priority.id=?", getId(), Hibernate.INTEGER ).next();
        if (count==0)
            count = (Integer) sess.iterate( "select count(*) from com.ixravik.da.proposal.ProposalSupport ps where ps.priority.id=?", getId(), Hibernate.INTEGER ).next();
        return count == 0;
    } // canDelete
    
    /**
     * Gets list of priorities associated with a supplier.
     */
    public static List getPriorities( Organisation supplier ) throws HibernateException {
        Session sess = SessionHolder.currentSession();
        List priorities = null;
        // Ordered by listPos, so the list comes back in the order that the SortableItem helpers
        // maintain.
        priorities = sess.find(
                "select p from com.ixravik.da.Priority p "
                +"where p.supplier.id=? order by p.listPos",
                supplier.getId(), Hibernate.INTEGER );
        // Each result is evicted, so later edits to the returned objects are not flushed
        // automatically by this session.
        Iterator iter = priorities.iterator();
        while (iter.hasNext()) sess.evict(iter.next()); // detach objects
        return priorities;
    } // getPriorities

    /**
     * Get Priority by id.
     */
    public static Priority getById( int id ) throws HibernateException {
        return (Priority) QueryUtil.findUnique(
                "from com.ixravik.da.Priority where id=?", id );
    } // getById
    
    /**
     * Get Priority by id.
     */
    public static Priority getById(String id) throws HibernateException {
        // Non-numeric input makes Integer.parseInt throw NumberFormatException before any query
        // runs.
        return Priority.getById( Integer.parseInt(id) );
    }
    
    public String getItemName() { return "priority"; }
    public String composeIconFileName()
    {
        // Needs a supplier to be set. For supplier id 7 and priority id 12 it yields
        // "sup_7_priority_12.icon"; an unsaved priority puts "null" in place of its id.
        return "sup_"+getSupplier().getId()+"_priority_"+getId()+".icon";
    }
    
    public String toXML() { return toXML("priority"); }
    public String toXML(String tagName) {
        XmlWriter xmlWriter = new XmlWriter();
        // The caller-supplied tag name wraps the whole output, so the same fields can be embedded
        // under different element names.
        xmlWriter.startElement(tagName);
        this.toXMLInner(xmlWriter);
        xmlWriter.endDocument();
        return xmlWriter.toString();
    } // toXML
    
    public void toXMLInner( XmlWriter xmlWriter ) {
        // A null id is written with empty content rather than being left out.
        xmlWriter
            .element( "id", id==null?"":id.toString() )
            .nullableElement( "name", name )
            .nullableElement( "colour", colour )
            .nullableElement( "iconMimeType", iconMimeType )
            .nullableElement( "iconFileName", iconFileName )
            .element( "active", active )
            .nullableElement( "defaultIconFileName", defaultIconFileName );
        // supplier
        xmlWriter.startElement( "supplier" );
            // The supplier element is always emitted and is left empty when no supplier is set.
            if (supplier!=null) supplier.toXMLInner( xmlWriter );
        xmlWriter.endElement();
    } // toXMLInner
    
} // Priority
