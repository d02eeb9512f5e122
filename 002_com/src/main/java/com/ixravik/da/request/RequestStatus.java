/*
 * Models a per-supplier request status row, persisted through Hibernate, that pairs a numeric
 * workflow code with a display name and colour. The fixed codes rise in workflow order from client
 * review to closed. ALL lists them in that order, and addDefaultStatuses seeds one row per code
 * for a new supplier, named by getSystemName. Lookups go by supplier and code (fromCode), by
 * supplier with optional role filtering (getStatusList), or by id. Equality and hashing rest on
 * the database id alone, and toXML renders the fields plus a nested supplier element.
 */
package com.ixravik.da.request;

import com.ixravik.util.QueryUtil;
import com.ixravik.UserRole;
import com.ixravik.da.Organisation;
import com.ixravik.da.SupplierData;
import com.ixravik.util.XmlWriter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.type.Type;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Request Status object
 */
public class RequestStatus implements Serializable
{
	/* Fields */
	private Integer id;
	/**
	 * Owning supplier organisation; fromCode and getStatusList both filter on its id, so each
	 * supplier holds its own copy of every status.
	 */
	private Organisation supplier;
	private String name;
	private String colour;
	/**
	 * Workflow code, normally one of the STATUS_ constants; together with the supplier it is what
	 * fromCode matches on.
	 */
	private int code;

    //Request created by supplier for a client user
    public static final int STATUS_CLIENT_REVIEW = 10;
    //Request created by supplier for himself
    public static final int STATUS_SUPPLIER_REVIEW = 20;

	public static final int STATUS_PENDING = 30;
	public static final int STATUS_OPEN = 40;
    public static final int STATUS_DONE = 45;
    public static final int STATUS_CLOSED = 50;

    /**
     * Kept in ascending code order, 10 through 50, which is also the order in which
     * addDefaultStatuses creates rows.
     */
    public final static int ALL[] = new int[] {STATUS_CLIENT_REVIEW,STATUS_SUPPLIER_REVIEW,STATUS_PENDING, STATUS_OPEN, STATUS_DONE, STATUS_CLOSED};

    public RequestStatus()
	{
		initDefaults();
	}

	public RequestStatus(int code)
	{
		initDefaults();
		this.code = code;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getColour()
	{
		return colour;
	}

	public void setColour(String colour)
	{
		this.colour = colour;
	}

	public int getCode()
	{
		return code;
	}

	public Integer getId()
	{
		return id;
	}

	public Organisation getSupplier()
	{
		return supplier;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public void setSupplier(Organisation supplier)
	{
		this.supplier = supplier;
	}

	public boolean equals(Object other)
	{
		// Only the id is compared, so two instances that both have a null id compare equal
		// whatever their code or name.
		if ( !(other instanceof RequestStatus) ) 
			return false;
		RequestStatus castOther = (RequestStatus) other;
		return new EqualsBuilder()
				.append(this.getId(), castOther.getId())
				.isEquals();
	}

	public int hashCode()
	{
		return new HashCodeBuilder()
				.append(getId())
				.toHashCode();
	}

	public String toString()
	{
		return new ToStringBuilder(this)
				.append("id", getId())
				.toString();
	}

	/* Other Methods */

	public static RequestStatus fromCode(int code, SupplierData supData) throws HibernateException
	{
		// Matches on both supplier id and code and expects at most one row per pair; returns null
		// when the supplier has no status with that code.
		return (RequestStatus) QueryUtil.uniqueResult("select s from com.ixravik.da.request.RequestStatus s " +
											" where s.supplier.id=? and s.code=?", new Object[] {
													supData.getSupplier().getId(),
													new Integer(code)
												}, new Type[] { Hibernate.INTEGER, Hibernate.INTEGER });
	}

    public static Integer getStatusClientReviewCode()
    {
        return new Integer(STATUS_CLIENT_REVIEW);
    }

    public static Integer getStatusSupplierReviewCode()
    {
        return new Integer(STATUS_SUPPLIER_REVIEW);
    }

	public static Integer getStatusPendingCode()
    {
		return new Integer(STATUS_PENDING);
	}

    public static Integer getStatusDoneCode()
    {
        return new Integer(STATUS_DONE);
    }

    public static Integer getStatusOpenCode()
    {
        return new Integer(STATUS_OPEN);
    }

    public static Integer getStatusClosedCode()
    {
        return new Integer(STATUS_CLOSED);
    }

    public static String getSystemName(int statusId)
    {
        // Gives the fixed internal label used as the default name: STATUS_DONE maps to
        // "Completed", and any code outside the constants, for example 35, gives "Unknown".
        switch (statusId) {
            case STATUS_CLIENT_REVIEW :
                return "ClientReview";
            case STATUS_SUPPLIER_REVIEW :
                return "SupplierReview";
            case STATUS_PENDING :
                return "Pending";
            case STATUS_OPEN :
                return "Open";
            case STATUS_CLOSED :
                return "Closed";
            case STATUS_DONE :
                return "Completed";
            default:
                return "Unknown";
        }

    }

	public static List getStatusList(Organisation supplier) throws HibernateException
	{
        return getStatusList(supplier, null);
	}

    public static List getStatusList(Organisation supplier, UserRole role) throws HibernateException
    {
        // Ordering by code keeps workflow order, e.g. 10, 20, 30, 40, 45, 50 for a freshly seeded
        // supplier.
        List statuses = QueryUtil.list("select s from com.ixravik.da.request.RequestStatus s " +
                                            " where s.supplier.id=? order by s.code", supplier.getId().intValue());
        // Supplier users get a new list without the client-review status (code 10); a null role or
        // any other role receives the query result unfiltered.
        if ((role != null) && role.isSupplierUser()) {
            List l = new ArrayList();
            for(Iterator it = statuses.iterator(); it.hasNext(); ) {
                RequestStatus status = (RequestStatus) it.next();
                if (status.getCode() != RequestStatus.STATUS_CLIENT_REVIEW)
                    l.add(status);
            }
            return l;
        }
        return statuses;
    }

	public static void updateList(List statusList, Session s) throws HibernateException
	{
		// Each entry goes through saveOrUpdate, so rows without an id are inserted and rows with
		// one are updated, all in the caller's session.
		for (Iterator it = statusList.iterator(); it.hasNext(); ) {
			RequestStatus rs = (RequestStatus) it.next();
			s.saveOrUpdate(rs);
		}
	}

	public static void addDefaultStatuses(SupplierData sd, Session s) throws HibernateException
	{
		List slist = new ArrayList();
		for (int i = 0; i < ALL.length; i++) {
			// Passing a null colour here overwrites the empty string set by initDefaults, so
			// seeded statuses have a null colour.
			RequestStatus rs = new RequestStatus(ALL[i], getSystemName(ALL[i]), null, sd.getSupplier());
			slist.add(rs);
		}
		updateList(slist, s);
	}


	public static RequestStatus getById(int id) throws HibernateException
	{
		return (RequestStatus) QueryUtil.uniqueResult("from com.ixravik.da.request.RequestStatus rs where rs.id=?", id);
	}

	/**
	 * Returns an XML Representation of this RequestStatus. The root element is 'status'
	 * @return
	 */
	public String toXML()
	{
		return toXML("status");
	}

	public String toXML(String tagName)
	{
		XmlWriter xw = new XmlWriter();

		xw.startElement(tagName);
		toXMLInner(xw);
		xw.endDocument();
		return xw.toString();
	}

	public void toXMLInner(XmlWriter xw)
	{
		// A null id is written as an empty element, and the supplier element below is always
		// emitted, empty when no supplier is set.
		xw.addElement("id", id == null ? "" : id.toString())
				.addField("name", name)
				.addField("colour", colour)
				.addField("code", code);
		xw.startElement("supplier");
		if (supplier != null) supplier.toXMLInner(xw);
		xw.endElement();
	}

	/**
	 * Loads defaults to new instances
	 */
	private final void initDefaults()
	{
		this.colour = "";
	}

	public RequestStatus(int code, String name, String colour, Organisation supplier)
	{
		// initDefaults runs first so the explicit arguments below, including a null colour, take
		// precedence over the defaults.
		initDefaults();
		this.code = code;
		this.name = name;
		this.colour = colour;
		this.supplier = supplier;
	}
}
