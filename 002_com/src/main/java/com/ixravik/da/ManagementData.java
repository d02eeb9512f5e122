package com.ixravik.da;

import com.ixravik.SessionHolder;
import com.ixravik.util.IdName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Instances of this class hold Help Desk management information relating to an
 * organisation.
 */
public class ManagementData implements Serializable {

    public final static String SORT_BY_ID = "id";

    public final static String SORT_BY_NAME = "name";

    public final static String SORT_BY_CLIENTS = "clientCnt";

    public final static String SORT_BY_USERS = "userCount";

    public final static String SORT_BY_ADDRESS = "address";

    public final static String SORT_BY_PHONE = "phone";

    public final static String SORT_BY_GMT = "gmt";

    public final static String SORT_BY_USE_TYPE = "useType";

    public final static String SORT_BY_PAYMENT_PERIOD = "paymentPeriod";

    /**
     * Payment periods. The ids are the codes that fromInt matches, and the PERIOD_* ints below
     * repeat them. Keep both in step.
     */
    public static class Period extends IdName {

        public static List ALL_FILTERS = null;

        public static Period NOT_SET = new Period(PERIOD_NOT_SET, "None");

        public static Period MONTH = new Period(PERIOD_MONTH, "Monthly");

        public static Period QUATER = new Period(PERIOD_QUATER, "Quaterly");

        public static Period YEAR = new Period(PERIOD_YEAR, "Annually");

        public static Period OTHER = new Period(PERIOD_OTHER, "Other");

        static {
            fromInt(PERIOD_NOT_SET);
        }

        /**
         * An unknown code returns NOT_SET rather than failing. After this call, ALL_FILTERS holds
         * all five constants.
         */
        public static Period fromInt(int n) {
            // the list built in the constructor misses the last constant
            final ArrayList list = new ArrayList(5);
            list.add(NOT_SET);
            list.add(MONTH);
            list.add(QUATER);
            list.add(YEAR);
            list.add(OTHER);
            ALL_FILTERS = Collections.unmodifiableList(list);
            for (Iterator iterator = ALL_FILTERS.iterator(); iterator.hasNext();) {
                Period period = (Period) iterator.next();
                if (period.getId() == n) {
                    return period;
                }

            }
            return NOT_SET;
        }

        /**
         * Private, so the five constants are the only instances.
         */
        private Period(final int id, final String name) {
            super(id, name);
            final ArrayList list = new ArrayList(5);
            list.add(NOT_SET);
            list.add(MONTH);
            list.add(QUATER);
            list.add(YEAR);
            list.add(OTHER);
            ALL_FILTERS = Collections.unmodifiableList(list);
        }

    }

    /**
     * Plain-int copies of the Period ids; for example, PERIOD_QUATER equals QUATER.getId(), which
     * is 90.
     */
    public final static int PERIOD_NOT_SET = 0;

    public final static int PERIOD_MONTH = 30;

    public final static int PERIOD_QUATER = 90;

    public final static int PERIOD_YEAR = 256;

    public final static int PERIOD_OTHER = 999;

    /**
     * Use type of the organisation. Only the two constants exist, because the constructor is
     * private.
     */
    public static class UTFilter extends IdName {

        public static List ALL_FILTERS = null;

        /**
         * UT_PROSPECT is declared further down, but it is a compile-time constant, so its value is
         * already there during static initialisation.
         */
        public static UTFilter PROSPECT = new UTFilter(UT_PROSPECT, "Prospect");

        public static UTFilter CUSTOMER = new UTFilter(UT_CUSTOMER, "Customer");

        static {
            fromInt(UT_PROSPECT);
        }

        /**
         * @see java.lang.Object#equals(java.lang.Object)
         */
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof UTFilter)) {
                return false;
            }
            // Two filters are equal when their ids match, whatever their names.
            return ((UTFilter) obj).getId() == super.getId();
        }

        /**
         * An unknown code falls back to PROSPECT rather than failing.
         */
        public static UTFilter fromInt(int n) {

            final ArrayList list = new ArrayList(2);
            list.add(PROSPECT);
            list.add(CUSTOMER);
            ALL_FILTERS = Collections.unmodifiableList(list);
            for (Iterator iterator = ALL_FILTERS.iterator(); iterator.hasNext();) {
                UTFilter filter = (UTFilter) iterator.next();
                if (filter.getId() == n) {
                    return filter;
                }

            }

            return PROSPECT;
        }

        private UTFilter(final int id, final String name) {
            super(id, name);
            final ArrayList list = new ArrayList(2);
            list.add(PROSPECT);
            list.add(CUSTOMER);
            ALL_FILTERS = Collections.unmodifiableList(list);
        }

    }

    /**
     * fromInt matches on these codes, so each must stay distinct and equal the id of its UTFilter
     * constant.
     */
    public final static int UT_PROSPECT = 10;

    public final static int UT_CUSTOMER = 20;

    /**
     * The internal entity ID of the 'ManagementData' data.
     */
    private Integer id = null;

    /**
     * The supplier agrees to accept a maximum quantity of client organisations
     * as its customers (subscribed to the supplier mgmt desk).
     */
    private Integer permittedClientsQty = null;

    /**
     * The commission this supplier receives for every deal that is closed.
     */
    private Integer dealCommission = null;

    /**
     * The commission this supplier receives from customers, don't mix up with
     * payments received from the organisation for the use of this product.
     */
    private Integer periodCommission = null;

    /**
     * The period involved with period commissions and for the use of the
     * product.
     */
    private Period paymentPeriod = null;

    /**
     * The name of the personel that sold the use of the product to the
     * supplier.
     */
    private String salesPerson = null;

    private Date customerDate = null;

    /**
     * Contains notes that cant fit into spesific db fields.
     */
    private String notes = null;

    /**
     * This value together with 'periodCommission' is a possible payment method
     * for the use of the product.
     */
    private Integer feePerPeriod = null;

    /**
     * This is the text displayed in the supplier stats when using a payment
     * period other than month, quatre, year.
     */
    private String paymentPeriodEx = null;

    private String currency = null;

    private UTFilter useType = null;

    /**
     * The supplier with whom all the above management data is associated.
     */
    private Organisation supplier = null;

    /**
     * Returns the id.
     * 
     * @return Integer
     */
    public Integer getId() {
        return id;
    }

    /**
     * Sets the id.
     * 
     * @param id
     *            The id to set
     */
    public void setId(final Integer id) {
        this.id = id;
    }

    /**
     * Returns the permittedClientsQty.
     * 
     * @return Integer
     */
    public Integer getPermittedClientsQty() {
        return permittedClientsQty;
    }

    /**
     * Sets the permittedClientsQty.
     * 
     * @param permittedClientsQty
     *            The permittedClientsQty to set
     */
    public void setPermittedClientsQty(final Integer permittedClientsQty) {
        this.permittedClientsQty = permittedClientsQty;
    }

    /**
     * Returns the dealCommission.
     * 
     * @return Integer
     */
    public Integer getDealCommission() {
        return dealCommission;
    }

    /**
     * Sets the dealCommission.
     * 
     * @param dealCommission
     *            The dealCommission to set
     */
    public void setDealCommission(final Integer dealCommission) {
        this.dealCommission = dealCommission;
    }

    /**
     * Returns the periodCommission.
     * 
     * @return Integer
     */
    public Integer getPeriodCommission() {
        return periodCommission;
    }

    /**
     * Sets the periodCommission.
     * 
     * @param periodCommission
     *            The periodCommission to set
     */
    public void setPeriodCommission(final Integer periodCommission) {
        this.periodCommission = periodCommission;
    }

    /**
     * Returns the paymentPeriod.
     * 
     * @return Period
     */
    public Period getPaymentPeriod() {
        return paymentPeriod;
    }

    /**
     * Sets the paymentPeriod.
     * 
     * @param paymentPeriod
     *            The paymentPeriod to set
     */
    public void setPaymentPeriod(final Period paymentPeriod) {
        this.paymentPeriod = paymentPeriod;
    }

    /**
     * Returns the salesPerson.
     * 
     * @return String
     */
    public String getSalesPerson() {
        return salesPerson;
    }

    /**
     * Sets the salesPerson.
     * 
     * @param salesPerson
     *            The salesPerson to set
     */
    public void setSalesPerson(final String salesPerson) {
        this.salesPerson = salesPerson;
    }

    /**
     * Returns the customerDate.
     * 
     * @return Date
     */
    public Date getCustomerDate() {
        return customerDate;
    }

    /**
     * Sets the customerDate.
     * 
     * @param customerDate
     *            The customerDate to set
     */
    public void setCustomerDate(final Date customerDate) {
        this.customerDate = customerDate;
    }

    /**
     * Returns the notes.
     * 
     * @return String
     */
    public String getNotes() {
        return notes;
    }

    /**
     * Sets the notes.
     * 
     * @param notes
     *            The notes to set
     */
    public void setNotes(final String notes) {
        this.notes = notes;
    }

    /**
     * Returns the feePerPeriod.
     * 
     * @return Integer
     */
    public Integer getFeePerPeriod() {
        return feePerPeriod;
    }

    /**
     * Sets the feePerPeriod.
     * 
     * @param feePerPeriod
     *            The feePerPeriod to set
     */
    public void setFeePerPeriod(final Integer feePerPeriod) {
        this.feePerPeriod = feePerPeriod;
    }

    public String getPaymentPeriodEx() {
        return paymentPeriodEx;
    }

    public void setPaymentPeriodEx(final String string) {
        paymentPeriodEx = string;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(final String string) {
        currency = string;
    }

    /**
     * Returns the supplier.
     * 
     * @return Organisation
     */
    public Organisation getSupplier() {
        return supplier;
    }

    /**
     * Sets the supplier.
     * 
     * @param supplier
     *            The supplier to set
     */
    public void setSupplier(final Organisation supplier) {
        this.supplier = supplier;
    }

    public UTFilter getUseType() {
        return useType;
    }

    /**
     * @param useType
     *            The useType to set.
     */
    public void setUseType(UTFilter useType) {
        this.useType = useType;
    }

    public String toString() {
        return new ToStringBuilder(this).append("id", getId()).toString();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ManagementData)) {
            return false;
        }
        ManagementData lmgmtData = (ManagementData) obj;
        // As in the other entities, only the id decides equality. Two unsaved instances with null
        // ids compare equal.
        return new EqualsBuilder().append(getId(), lmgmtData.getId()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    /**
     * Runs in its own transaction. On a HibernateException it rolls back, then rethrows the
     * original exception. The session is taken from SessionHolder and is not closed here.
     */
    public void update() throws HibernateException {
        Session session = SessionHolder.getSession();
        Transaction tx = null;
        try {
            tx = session.beginTransaction();
            session.update(this);
            tx.commit();
        } catch (HibernateException e) {
            if (tx != null) {
                tx.rollback();
            }
            throw e;
        }
    }

    /**
     * Uses save, not update, for an instance that is not yet persisted. Failure handling is the
     * same as in update.
     */
    public void insert() throws HibernateException {
        Session session = SessionHolder.getSession();
        Transaction tx = null;
        try {
            tx = session.beginTransaction();
            session.save(this);
            tx.commit();
        } catch (HibernateException e) {
            if (tx != null) {
                tx.rollback();
            }
            throw e;
        }
    }

    private void setDefaults() {
        useType = UTFilter.CUSTOMER;
    }

    public ManagementData(Integer permittedClientsQty, Integer dealCommission, Integer periodCommission, Period paymentPeriod,
            String salesPerson, Date customerDate, String notes, Integer feePerPeriod, String paymentPeriodEx, String currency,
            UTFilter useType) {
        super();
        // The useType argument then replaces this default, even when it is null.
        setDefaults();

        this.permittedClientsQty = permittedClientsQty;
        this.dealCommission = dealCommission;
        this.periodCommission = periodCommission;
        this.paymentPeriod = paymentPeriod;
        this.salesPerson = salesPerson;
        this.customerDate = customerDate;
        this.notes = notes;
        this.feePerPeriod = feePerPeriod;
        this.paymentPeriodEx = paymentPeriodEx;
        this.currency = currency;
        this.useType = useType;
    }

    /**
     * Leaves every field null, including useType, because setDefaults is not called here.
     */
    public ManagementData() {
    }

}
