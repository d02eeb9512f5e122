package com.ixravik.da.news;

import com.ixravik.util.QueryUtil;
import com.ixravik.da.Organisation;
import com.ixravik.da.SupplierData;
import com.ixravik.util.XmlWriter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 *  News statuses within a host organisation.
 *  They are visible to users of a host organisation.
 */

public class NewsStatus  implements Serializable {

	/**
	 * The codes 0, 1 and 2 are stored in the code field, and getStatusList sorts by that field.
	 * ALL lists them in the same order, and addDefaultStatuses creates one row per entry of ALL.
	 */
	public static final int STATUS_PREVIEW = 0;
    public static final String STATUS_PREVIEW_LABEL="Preview";  

	public static final int STATUS_PUBLISHED = 1;
    public static final String STATUS_PUBLISHED_LABEL="Published";

	public static final int STATUS_SUSPENDED = 2;
    public static final String STATUS_SUSPENDED_LABEL="Suspended";
      
	/** all of the statuses */
	public final static int ALL[] = { 
			STATUS_PREVIEW,
			STATUS_PUBLISHED,
			STATUS_SUSPENDED
        };


	/** identifierField */
	private Integer id;

	/** persistent field */
	private String name;

	/** persistent field */
	private String colour;

	/**
	 * This pointer points to the Supplier to which these News statuses belong
	 */
	private Organisation supplier;

	/**
	 *  This is the code that links to the constants int
	 */
	private int code;   
	/** full constructor */
	public NewsStatus(int code, String name, String colour, Organisation supplier) {
		this.code = code;
		this.name = name;
		this.colour = colour;
		this.supplier = supplier;
	}

	/** default constructor */
	public NewsStatus() {
	}

	/** constructor with supplier */
	public NewsStatus(Organisation supplier) {
		this.supplier = supplier;
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColour() {
		return this.colour;
	}

	public void setColour(String colour) {
		this.colour = colour;
	}

	public Organisation getSupplier() {
		return this.supplier;
	}

	public void setSupplier(Organisation supplier) {
		this.supplier = supplier;
	}

	public String toString() {
		return new ToStringBuilder(this)
				.append("id", getId())
				.toString();
	}

	/**
	 * Equality and hash use only id. Two unsaved statuses, both with a null id, are therefore
	 * equal and hash alike, whatever their code or name.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof NewsStatus) ) return false;
		NewsStatus castOther = (NewsStatus) other;
		return new EqualsBuilder()
		.append(this.getId(), castOther.getId())
		.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder()
		.append(getId())
		.toHashCode();
	}


	/** return the code */
	public int getCode() {
		return code;
	}
	/** set the new code */
	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Maps a status code to its fixed label. The labels double as the default names in
	 * addDefaultStatuses. Any code outside 0 to 2 gives "Unknown".
	 */
	public static String getSystemName(int statusId) {
		switch (statusId) {
			case STATUS_PREVIEW :
				return STATUS_PREVIEW_LABEL;
			case STATUS_PUBLISHED :
				return STATUS_PUBLISHED_LABEL;
			case STATUS_SUSPENDED :
				return STATUS_SUSPENDED_LABEL;
			default :
				return "Unknown";
		}
	}


    /**
    * return a list of all of the news statuses for a host organisation, ordered by code
    */
    public static List getStatusList(Organisation supplier) throws HibernateException {
        // The supplier must already have an id, since getId().intValue() fails on a null id.
        return QueryUtil.list(
                "select ns from " + NewsStatus.class.getName() + " ns  where ns.supplier.id=? order by ns.code",
                supplier.getId().intValue());

    }

    /** 
    * With an exisiting or unsaved list of statuses,
    * save or update each of them
    */
    public static void updateList(List statusList, Session s) throws HibernateException {

        // Statuses are saved in list order. An empty list saves nothing, and an element that is
        // not a NewsStatus throws ClassCastException.
        Iterator it = statusList.iterator();
        for ( ; it.hasNext();) {
            NewsStatus ns = (NewsStatus) it.next();
            s.saveOrUpdate(ns);
        }
    }

    /** Add the three basic statuses.  The SupplierData record is required for its supplier */
    public static void addDefaultStatuses(SupplierData sd, Session s) throws HibernateException {
        List slist = new ArrayList();
        
        // Builds one status per code, named by its label and with no colour. For example, code 1
        // becomes name "Published".
        for (int i = 0; i < ALL.length; i++) {
            NewsStatus rs = new NewsStatus(
                        ALL[i],
                        getSystemName(ALL[i]),
                        null,
                        sd.getSupplier());  
            slist.add(rs);
        }
        updateList(slist, s);
    }
       
	/**
	 * Format the data of this record in XML
	 */
	public String toXML() {
		return toXML("status");
	}

	public String toXML(String tagName) {
		XmlWriter xw = new XmlWriter();
		xw.startTag(tagName);
		toXMLInner(xw);
		xw.endDocument();
		return xw.toString();
	}

	public void toXMLInner(XmlWriter xw) {
		// A null id is written as an empty id tag, not omitted.
		xw
		.tag("id", id==null?"":id.toString())
		.addTag("name", name)
		.addTag("colour", colour)
		.addTag("code", code);

		//the owner Organisation
		xw.startTag("supplier");
		// The supplier tag is always written and is left empty when there is no supplier.
		if (supplier != null) supplier.toXMLInner(xw);
		xw.endTag();
	}

}
