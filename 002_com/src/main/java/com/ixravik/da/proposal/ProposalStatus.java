/*
 * Defines a supplier's proposal status entries, each a persisted row with a numeric code, a
 * display name, a colour and the owning supplier organisation. addDefaultStatuses builds one entry
 * per code in ALL, names each through getSystemName, and saves them all in the given Hibernate
 * session via updateList. getStatusList reads a supplier's entries back sorted by code, and
 * getById loads one by primary key. toXML wraps toXMLInner, which embeds the supplier's XML.
 */
package com.ixravik.da.proposal;

import com.ixravik.util.QueryUtil;
import com.ixravik.util.XmlWriter;
import com.ixravik.da.Organisation;
import com.ixravik.da.SupplierData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ProposalStatus implements Serializable
{
    /** identifier field */
    private Integer id;

    /** persistent field */
    private String name;

    /**
     * Every constructor first sets colour to an empty string through initDefaults.
     */
    private String colour;

    /** persistent field */
    private Organisation supplier;

    /**
     * Status code, such as one of the STATUS_ values, kept apart from the database id.
     */
    private int code;

    /** full constructor */
    public ProposalStatus(int code, String name, String colour, Organisation supplier)
    {
        // Defaults are set first so the arguments override them, which means a null colour
        // argument leaves colour null.
        initDefaults();
        this.code = code;
        this.name = name;
        this.colour = colour;
        this.supplier = supplier;
    }

    /** default constructor */
    public ProposalStatus()
    {
        initDefaults();
    }

    /** minimal constructor */
    public ProposalStatus(Organisation supplier)
    {
        initDefaults();
        this.supplier = supplier;
    }

    public Integer getId()
    {
        return this.id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getColour()
    {
        return this.colour;
    }

    public void setColour(String colour)
    {
        this.colour = colour;
    }

    public Organisation getSupplier()
    {
        return this.supplier;
    }

    public void setSupplier(Organisation supplier)
    {
        this.supplier = supplier;
    }

    public String toString()
    {
        return new ToStringBuilder(this).append("id", getId()).toString();
    }

    public boolean equals(Object other)
    {
        // Equality and hashing use only the database id, so two unsaved entries compare equal.
        if (!(other instanceof ProposalStatus))
            return false;
        ProposalStatus castOther = (ProposalStatus) other;
        return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
    }

    public int hashCode()
    {
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    public int getCode()
    {
        return code;
    }

    public void setCode(int i)
    {
        code = i;
    }

    //  STATIC
    public static List getStatusList(Organisation supplier) throws HibernateException
    {
        // Returns entries in ascending code order; for example, Registered (10) comes before
        // Published (30).
        String hql = "select ps from com.ixravik.da.proposal.ProposalStatus ps " + " where ps.supplier.id=? order by ps.code";

        return QueryUtil.list(hql, supplier.getId().intValue());
    }

    public static void updateList(List statusList, Session s) throws HibernateException
    {
        // Calls saveOrUpdate for each element in list order; any element that is not a
        // ProposalStatus makes the cast throw ClassCastException, and flushing is left to whoever
        // owns the session.
        Iterator i = statusList.iterator();
        while (i.hasNext())
        {
            ProposalStatus ps = (ProposalStatus) i.next();
            s.saveOrUpdate(ps);
        }
    }

    // status codes
    public final static int[] ALL = { ProposalStatus.STATUS_REGISTERED, ProposalStatus.STATUS_PREVIEW, ProposalStatus.STATUS_PUBLISHED,
            ProposalStatus.STATUS_ACTIVE, ProposalStatus.STATUS_ACCEPTANCE, ProposalStatus.STATUS_COMPLETED, ProposalStatus.STATUS_SUSPENDED,
            ProposalStatus.STATUS_CANCELLED, ProposalStatus.STATUS_DELETED };

    /**
     * ALL lists nine codes, with SUSPENDED (91) placed before CANCELLED (90), so default entries
     * are built in that order.
     */
    public static final int STATUS_REGISTERED = 10;
    public static final int STATUS_PREVIEW = 20;
    public static final int STATUS_PUBLISHED = 30;
    public static final int STATUS_ACTIVE = 50;
    public static final int STATUS_ACCEPTANCE = 60;
    public static final int STATUS_COMPLETED = 70;
    public static final int STATUS_CANCELLED = 90;
    public static final int STATUS_SUSPENDED = 91;

    public static final int STATUS_DELETED = 99;

    public static void addDefaultStatuses(SupplierData sd, Session s) throws HibernateException
    {
        // Creates one entry per code in ALL, each with its system name, a null colour and the
        // supplier from sd; for example, code 60 yields an entry named "Acceptance".
        List<ProposalStatus> slist = new ArrayList<ProposalStatus>();
        for (int i = 0; i < ALL.length; i++)
        {
            ProposalStatus rs = new ProposalStatus(ALL[i], ProposalStatus.getSystemName(ALL[i]), null, sd.getSupplier());
            slist.add(rs);
        }
        updateList(slist, s);
    }

    public static String getSystemName(int statusId)
    {
        // Codes outside the STATUS_ constants return "Unknown".
        switch (statusId)
        {
            case STATUS_REGISTERED:
                return "Registered";

            case STATUS_PREVIEW:
                return "Preview";

            case STATUS_PUBLISHED:
                return "Published";

            case STATUS_ACTIVE:
                return "Active";

            case STATUS_ACCEPTANCE:
                return "Acceptance";

            case STATUS_COMPLETED:
                return "Completed";

            case STATUS_CANCELLED:
                return "Cancelled";

            case STATUS_SUSPENDED:
                return "Suspended";

            case STATUS_DELETED:
                return "Deleted";

            default:
                return "Unknown";
        }
    }

    public static ProposalStatus getById(int id) throws HibernateException
    {
        // Matches on the database id, not on the status code.
        return (ProposalStatus) QueryUtil.uniqueResult("from com.ixravik.da.proposal.ProposalStatus where id=?", id);
    }

    // XML Encoding of this object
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
        // A null id is written as an empty attribute, while code is written as a child element.
        xw.attribute("id", (this.id == null ? "" : this.id.toString())).element("name", this.name).element("colour", this.colour)
                .element("code", this.code);

        // The supplier element is always written and stays empty when no supplier is set.
        xw.startElement("supplier");
        if (this.supplier != null)
        {
            supplier.toXMLInner(xw);
        }
        xw.endElement();

    }

    // <-- XML

    //	Construction
    private final void initDefaults()
    {
        // colour is the only field given a default.
        this.colour = "";
    }


}
