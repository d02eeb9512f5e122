/*
 * Holds one organisation as a Hibernate-mapped entity and queries the data that belongs to it.
 * Most instance lookups bind this organisation's id as the owning supplier, so they only return
 * rows scoped to it. Single-row lookups go through getItem, which uses the session from
 * SessionHolder and detaches the result. List methods build queries with QueryBuilder and run them
 * through QueryUtil with optional paging. Sort columns pass through checkSortExpression before
 * they reach a query. The static methods list supplier organisations and the client organisations
 * visible for a category.
 */
package com.ixravik.da;

import com.ixravik.SessionHolder;
import com.ixravik.B.ConditionSet;
import com.ixravik.B.QueryBuilder;
import com.ixravik.util.XmlWriter;
import com.ixravik.ClientUserRole;
import com.ixravik.H.CategoryTree;
import com.ixravik.SupplierUserRole;
import com.ixravik.UserRole;
import com.ixravik.da.news.News;
import com.ixravik.da.news.NewsStatus;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.da.proposal.ProposalStatus;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.da.request.RequestType;
import com.ixravik.util.Paging;
import com.ixravik.util.QueryUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;
import net.sf.hibernate.type.Type;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class Organisation implements Serializable
{
    private java.lang.Integer id;

    private java.lang.String name;

    private java.lang.String address;

    private java.lang.String email;

    private java.lang.String phone;

    /**
     * Written to XML through its toString, and left empty when null.
     */
    private GmtOffset gmt;

    private java.lang.String homeURL;

    /**
     * getSuppliers selects organisations through a join on this association.
     */
    private SupplierData supplierData;

    /**
     * useType and paymentPeriod sorts in getSupplierOrgsForManager are read from this association
     * under the alias md.
     */
    private ManagementData managementData;

    /**
     * Counter kept in memory by incUserCount and decUserCount; it is not written into the XML
     * output.
     */
    private int userCount;

    /**
     * Soft-delete flag. The client listings filter on o.deleted = false unless they are asked to
     * show deleted rows.
     */
    private boolean deleted;

    public Organisation()
    {
    }

    public java.lang.Integer getId() {
        return this.id;
    }

    public void setId(java.lang.Integer id) {
        this.id = id;
    }

    public java.lang.String getName() {
        return this.name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public java.lang.String getAddress() {
        return this.address;
    }

    public void setAddress(java.lang.String address) {
        this.address = address;
    }

    public java.lang.String getEmail() {
        return this.email;
    }

    public void setEmail(java.lang.String email) {
        this.email = email;
    }

    public java.lang.String getPhone() {
        return this.phone;
    }

    public void setPhone(java.lang.String phone) {
        this.phone = phone;
    }

    public GmtOffset getGmt() {
        return this.gmt;
    }

    public void setGmt(GmtOffset gmt) {
        this.gmt = gmt;
    }

    public java.lang.String getHomeURL() {
        return this.homeURL;
    }

    public void setHomeURL(java.lang.String homeURL) {
        this.homeURL = homeURL;
    }
    
    public SupplierData getSupplierData() {
        return this.supplierData;
    }    
    
    public void setSupplierData(SupplierData supplierData) {
        this.supplierData = supplierData;
    }    
    
    public ManagementData getManagementData() {
        return this.managementData;
    }    
    
    public void setManagementData(ManagementData managementData) {
        this.managementData = managementData;
    }
    
    /**
     * Leaves id, gmt, userCount and deleted unset, so id stays null until the entity is stored.
     */
    public Organisation(
		java.lang.String name,
		java.lang.String address,
		java.lang.String email,
		java.lang.String phone,
		java.lang.String homeURL,
        SupplierData supplierData,
        ManagementData managementData) {
        this.name = name;
        this.address = address;
        this.email = email;
        this.phone = phone;
        this.homeURL = homeURL;
        this.supplierData = supplierData;
        this.managementData = managementData;
    }

    public String toString() {
        return new ToStringBuilder(this) .append("id", getId()) .toString();
    }

    /**
     * Identity rests on id alone. Two unsaved instances, both with a null id, compare equal, and
     * hashCode stays consistent with that.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof Organisation) ) return false;
        Organisation castOther = (Organisation) other;
        return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder() .append(getId()) .toHashCode();
    }

    //do we need to return list of Organisations?
    public static List getSupplierOrgsForManager(String startFrom, String orderBy, boolean ascending, com.ixravik.util.Paging sr) throws HibernateException
    {
        Session s = SessionHolder.getSession();
        QueryBuilder qf = new QueryBuilder()
                .from("o")
                .addEntity(Organisation.class, "o")
                .join("o", "supplierData", "sd")
                .join("o", "managementData", "md");

        String alias = "o.";

        checkSortExpression(orderBy);

        // These two columns belong to management data, so they take the md. alias. Every other
        // column is read from o. For example, orderBy "paymentPeriod" sorts on "md.paymentPeriod".
        if ("useType".equals(orderBy) || "paymentPeriod".equals(orderBy))
            alias = "md.";

        // The starting-from bound needs both a non-empty start value and a sort column, because it
        // compares against that column.
        if (startFrom != null && startFrom.length() > 0 && orderBy != null)
           qf.where().startingFrom(alias+orderBy, startFrom, ascending);

        if (orderBy != null)
           qf.orderBy(alias+orderBy, ascending);

        // Ordering by o.id last breaks ties between equal sort values, which keeps the page order
        // stable from one call to the next.
        qf.orderBy("o.id", ascending);

        return QueryUtil.list(qf, sr);

    }
    
    public int countClients() throws HibernateException {
        Session s = SessionHolder.getSession();
        int cnt = 0;

        // count(*) yields a single row, so the first element of the iterator is the total. It
        // counts client-organisation links whose supplier is this organisation.
        Iterator iterator = s.iterate(
                "select count(*) from com.ixravik.da.ClientOrganisation c where c.supplier.id=?",
                getId(), Hibernate.INTEGER);

        cnt = (Integer)iterator.next();

        return cnt;
    }
    
    public int countUsers(Session s) throws HibernateException
    {
        int cnt = 0;

        // Only ordinary, template and anonymous users are counted. Users of any other type, such
        // as deleted ones, are left out.
        List userTypes = new ArrayList();
        userTypes.add(new Integer(User.TYPE_ORDINARY));
        userTypes.add(new Integer(User.TYPE_TEMPLATE));
        userTypes.add(new Integer(User.TYPE_ANONYMOUS));

        Query q = s.createQuery("select count(*) from com.ixravik.da.User u "
                + " where u.org.id=:org and u.type in (:types)");
        q.setParameter("org", getId());
        q.setParameterList("types", userTypes, Hibernate.INTEGER);
        cnt = (Integer)q.iterate().next();
        return cnt;
    }

    public int countClientUsers(Session s) throws HibernateException
    {
        int cnt = 0;

        List userTypes = new ArrayList();
        userTypes.add(new Integer(User.TYPE_ORDINARY));
        userTypes.add(new Integer(User.TYPE_TEMPLATE));
        userTypes.add(new Integer(User.TYPE_ANONYMOUS));

        // Counts users who belong to any client organisation of this supplier, using the same
        // three user types as countUsers.
        Query q = s.createQuery("select count(*) from com.ixravik.da.ClientUser cu "
                + " inner join cu.clientOrg co "
                + " inner join cu.user u "
                + " where co.supplier.id=:org and u.type in (:types)");
        q.setParameter("org", getId());
        q.setParameterList("types", userTypes, Hibernate.INTEGER);
        cnt = (Integer)q.iterate().next();
        return cnt;
    }

    //do we need to return list of Organisations?
    public static List getSuppliers() throws HibernateException
    {
        QueryBuilder qf = new QueryBuilder()
                            .addEntity(Organisation.class, "o")
                            .join("o", "supplierData", "sd");

        return QueryUtil.list(qf);
    }

    /**
     * The catch covers any exception, so both a non-numeric id and a failure inside the lookup
     * return null instead of propagating.
     */
    public static Organisation get(String orgId) throws HibernateException { 
        try {
            return get(Integer.parseInt(orgId));
        } catch (Exception ee) {
            return null;
        }
    }
    
    public static Organisation get(int orgId) throws HibernateException {        
        return (Organisation)QueryUtil.findOne("from com.ixravik.da.Organisation where id=?", orgId);
    }

    /**
     * Returns null for a non-numeric id, and for any exception thrown by the lookup.
     */
    public User getUser(String userId) throws HibernateException { 
        try {
            return getUser(Integer.parseInt(userId));
        } catch (Exception ee) {
            return null;
        }
    }
    
    public User getUser(int id) throws HibernateException {
        // The :supplier placeholder here is matched against the user's own organisation, because
        // getItem always binds it to this organisation's id.
        return (User)getItem("select u from com.ixravik.da.User u "
                + " where u.org.id=:supplier and u.id=:id", id);
    }

    /**
     * Every query text passed in must declare both :supplier and :id, since both are always bound.
     * getId() must be non-null, so the organisation has to be persisted. Only the first row is
     * used. The result is evicted from the session, so later changes to it are not flushed
     * automatically.
     */
    public Object getItem(String queryText, int id) throws HibernateException {
        Session s = SessionHolder.getSession();
        Object obj = null;
        Query query = s.createQuery(queryText);
        query.setInteger("supplier", getId().intValue());
        query.setInteger("id", id);
        List list = query.list();
        if (list.size() > 0) {
            obj = list.get(0);
            s.evict(obj);
        }
        return obj;        
    }

    public ClientUser getClientUser(String userId) throws HibernateException { 
        try {
            return getClientUser(Integer.parseInt(userId));
        } catch (Exception ee) {
            return null;
        }
    }
    public ClientUser getClientUser(int id) throws HibernateException {
        // The fetch joins load clientOrg and user in the same query, so both are populated on the
        // detached result that getItem returns.
        return (ClientUser)getItem("select cu from com.ixravik.da.ClientUser cu"
                + " inner join fetch cu.clientOrg co "
                + " inner join fetch cu.user u "
                + " where co.supplier.id=:supplier and u.id=:id", id);
    }

    /**
     * Unlike the user lookups, a non-numeric id throws NumberFormatException here.
     */
    public ClientOrganisation getClientOrg(String id) throws HibernateException {
        return getClientOrg(Integer.parseInt(id));
    }
    public ClientOrganisation getClientOrg(int id) throws HibernateException {
        return (ClientOrganisation)getItem("select co "
                + "from com.ixravik.da.ClientOrganisation co "
                + "where co.supplier.id=:supplier and co.id=:id", id);
    }

    public ClientOrganisation getClientOrg(Organisation org) throws HibernateException {
        // Matches on the client's underlying organisation id rather than on the link id. The
        // organisation's id is passed through the :id slot.
        return (ClientOrganisation)getItem("select co "
                + "from com.ixravik.da.ClientOrganisation co "
                + "where co.supplier.id=:supplier and co.org.id=:id", org.getId().intValue());
    }
    
    public Priority getPriority(String id) throws HibernateException {
        return getPriority(Integer.parseInt(id));
    }
    
    public Priority getPriority(int id) throws HibernateException {
        return (Priority)getItem("select p from com.ixravik.da.Priority p "
                + "where p.supplier.id=:supplier and p.id=:id", id);
    }

    public RequestType getRequestType(String id) throws HibernateException {
        return getRequestType(Integer.parseInt(id));
    }    
    
    public RequestType getRequestType(int id) throws HibernateException {
        return (RequestType)getItem("select rt from com.ixravik.da.request.RequestType rt "
                + "where rt.supplier.id=:supplier and rt.id=:id", id);
    }   

    public RequestStatus getRequestStatusById(int id) throws HibernateException {
        return (RequestStatus)getItem("select rs from com.ixravik.da.request.RequestStatus rs "
                + "where rs.supplier.id=:supplier and rs.id=:id", id);
    } 
    
    public RequestStatus getRequestStatusById(String id) throws HibernateException {
        return getRequestStatusById(Integer.parseInt(id));
    }  
    
    public RequestStatus getRequestStatusByCode(int code) throws HibernateException {
        // Looks up by status code, reusing the :id placeholder because getItem binds the value
        // under that name.
        return (RequestStatus)getItem("select rs from com.ixravik.da.request.RequestStatus rs "
                + "where rs.supplier.id=:supplier and rs.code=:id", code);
    } 

    public RequestStatus getRequestStatusByCode(String code) throws HibernateException {
        return getRequestStatusByCode(Integer.parseInt(code));
    } 

    public Request getRequestById(String id) throws HibernateException {
        return getRequestById(Integer.parseInt(id));
    }     
    
    public Request getRequestById(int id) throws HibernateException {
        return (Request)getItem("select r from com.ixravik.da.request.Request r "
                + "where r.supplier.id=:supplier and r.id=:id", id);
    }   
    
    public Request getRequestByNo(String no) throws HibernateException {
        return getRequestByNo(Integer.parseInt(no));
    }     
    
    public Request getRequestByNo(int no) throws HibernateException {
        return (Request)getItem("select r from com.ixravik.da.request.Request r "
                + "where r.supplier.id=:supplier and r.no=:id", no);
    } 
    
    public Proposal getProposalById(int id) throws HibernateException {
        return (Proposal)getItem("select p from com.ixravik.da.proposal.Proposal p "
                + "where p.supplier.id=:supplier and p.id=:id", id);
    }     
    
    public Proposal getProposalById(String id) throws HibernateException {
        return getProposalById(Integer.parseInt(id));
    }     

    /**
     * A non-numeric id falls back to the lookup for id 0 instead of returning null.
     */
    public CustomField getCustomField(String id) throws HibernateException {
        try {
            return getCustomField(Integer.parseInt(id));
        } catch (Exception ee) {
            return getCustomField(0);
        }
    }    
    
    public CustomField getCustomField(int id) throws HibernateException {
        return (CustomField)getItem("select cf from com.ixravik.da.CustomField cf "
                + "where cf.supplier.id=:supplier and cf.id=:id", id);
    }    

    public News getNewsById(int id) throws HibernateException {
        return (News)getItem("select n from com.ixravik.da.news.News n "
                + "where n.supplier.id=:supplier and n.id=:id", id);
    }     

    public News getNewsById(String id) throws HibernateException {
        return getNewsById(Integer.parseInt(id));
    }     

    public ProposalStatus getProposalStatusById(int id) throws HibernateException {
        return (ProposalStatus)getItem("select ps from com.ixravik.da.proposal.ProposalStatus ps "
                + "where ps.supplier.id=:supplier and ps.id=:id", id);
    } 

    public ProposalStatus getProposalStatusByCode(int code) throws HibernateException {
        return (ProposalStatus)getItem("select ps from com.ixravik.da.proposal.ProposalStatus ps "
                + "where ps.supplier.id=:supplier and ps.code=:id", code);
    } 

    public ProposalStatus getProposalStatusByCode(String code) throws HibernateException {
        return getProposalStatusByCode(Integer.parseInt(code));
    } 

    public NewsStatus getNewsStatusByCode(int code) throws HibernateException {
        return (NewsStatus)getItem("select ns from com.ixravik.da.news.NewsStatus ns "
                + "where ns.supplier.id=:supplier and ns.code=:id", code);
    } 

    public NewsStatus getNewsStatusByCode(String code) throws HibernateException {
        return getNewsStatusByCode(Integer.parseInt(code));
    } 

    public Category getCategory(int id) throws HibernateException{
        return (Category)getItem("select c from com.ixravik.da.Category c where c.supplier.id=:supplier and c.id=:id", id);
    }    

    public Category getCategory(String id) throws HibernateException{
        try {
            return getCategory(Integer.parseInt(id));
        } catch (Exception ee) {
            return null;
        }
    }    
    
    public List getUsers(User.Filter f, String startFrom, String orderBy, boolean bSortAscending, Paging sr) throws HibernateException {

        QueryBuilder qf = new QueryBuilder();
        // Results are limited to users whose organisation is this one.
        qf.from("u").addEntity(User.class, "u").where().eq("u.org.id", getId().intValue());

        // A null filter or Filter.ALL applies no type condition. Any other filter restricts the
        // users to that filter's type id.
        if (f != null && !f.equals(com.ixravik.da.User.Filter.ALL))
            qf.where().eq("u.type", f.getId());

        checkSortExpression(orderBy);

        if (startFrom != null && startFrom.length() > 0 && orderBy != null) {
            // id and gmt are compared as integers, so the start value is parsed first. For other
            // columns the string is used as it is, e.g. orderBy "name" with startFrom "Sm" bounds
            // u.name against "Sm".
            if ("id".equals(orderBy) || "gmt".equals(orderBy)) 
                try {
                    qf.where().startingFrom("u."+orderBy, new Integer(startFrom), bSortAscending);
                } catch (NumberFormatException e) {
                    // a non-numeric start value is ignored
                }
            else qf.where().startingFrom("u."+orderBy, startFrom, bSortAscending);
        }

        if (orderBy != null)
            qf.orderBy("u."+orderBy, bSortAscending);

        // The trailing u.id order keeps paging deterministic when sort values repeat.
        qf.orderBy("u.id", bSortAscending);

        return QueryUtil.list(qf, sr);
    }

    
    public List getPostByEmailSettings(Paging sr, String sortExpr) throws HibernateException { 
            // checkSortExpression returns its argument, so the validated expression can be
            // appended straight into the order by clause.
            String hql = "select pbe from com.ixravik.da.PostByEmailSettings pbe where pbe.supplier.id=?"
                + " order by pbe." + checkSortExpression(sortExpr);
            return QueryUtil.findList(hql, getId().intValue());
    }
    
    public PostByEmailSettings getPostByEmailSettingsById(int id) throws HibernateException {
        return (PostByEmailSettings)getItem("select pbe from com.ixravik.da.PostByEmailSettings pbe "
                + "where pbe.supplier.id=:supplier and pbe.id=:id", id);
    }    

    public PostByEmailSettings getPostByEmailSettingsById(String id) throws HibernateException {
        try {
            return getPostByEmailSettingsById(Integer.parseInt(id));
        } catch (Exception ee) {
            return null;
        }
    }

    public CategoryTree getCategoryTree() throws Exception {
        return CategoryTree.load(getId());
    }

    public UserRole getDefaultUserRole(ClientOrganisation client) {
        // Builds a new, unsaved client user for the client's organisation and wraps it in a client
        // role. Nothing is read from or written to the database.
        return new ClientUserRole(new ClientUser(client, new User(client.getOrg())));
    }

    public News getNewsByNo(String no) throws HibernateException {
        return getNewsByNo(Integer.parseInt(no));
    }     
    
    public News getNewsByNo(int no) throws HibernateException {
        return (News)getItem("select n from com.ixravik.da.news.News n "
                + "where n.supplier.id=:supplier and n.no=:id", no);
    } 
    
    public Proposal getProposalByNo(String no) throws HibernateException {
        return getProposalByNo(Integer.parseInt(no));
    }     
    
    public Proposal getProposalByNo(int no) throws HibernateException {
        return (Proposal)getItem("select p from com.ixravik.da.proposal.Proposal p "
                + "where p.supplier.id=:supplier and p.no=:id", no);
    }     

    public List getSupplierUsersByEmail(String email) throws HibernateException {
        // Users of the deleted type are excluded. The email match is exact.
        return QueryUtil.findList("select u from com.ixravik.da.User u "
                + " where u.org.id=? and u.email=? and u.type<>?", new Object[]{getId(), email, new Integer(User.TYPE_DELETED)}, new Type[]{Hibernate.INTEGER, Hibernate.STRING, Hibernate.INTEGER});
    }

    public List getClientUsersByEmail(String email) throws HibernateException {
        return QueryUtil.findList("select cu from com.ixravik.da.ClientUser cu"
                + " inner join fetch cu.clientOrg co "
                + " inner join fetch cu.user u "
                + " where co.supplier.id=? and u.email=? and u.type<>?", new Object[]{getId(), email, new Integer(User.TYPE_DELETED)}, new Type[]{Hibernate.INTEGER, Hibernate.STRING, Hibernate.INTEGER});
    }

    public List getUsersByEmail(String email) throws HibernateException {
        // The result mixes User objects followed by ClientUser objects. The list returned by
        // getSupplierUsersByEmail must accept additions for addAll to work.
        List users = getSupplierUsersByEmail(email);
        users.addAll(getClientUsersByEmail(email));
        return users;
    }

    public ClientUser getClientUserByLogin(String login) throws HibernateException {
        // findOne returns a single match: a client user of this supplier with the given login,
        // excluding deleted users.
        return (ClientUser) QueryUtil.findOne("select cu from com.ixravik.da.ClientUser cu"
                + " inner join fetch cu.clientOrg co "
                + " inner join fetch cu.user u "
                + " where co.supplier.id=? and u.login=? and u.type<>?", new Object[]{getId(), login, new Integer(User.TYPE_DELETED)}, new Type[]{Hibernate.INTEGER, Hibernate.STRING, Hibernate.INTEGER});
    }

    public User getSupplierUserByLogin(String login) throws HibernateException {
        return (User) QueryUtil.findOne("select u from com.ixravik.da.User u "
                + " where u.org.id=? and u.login=? and u.type<>?", new Object[]{getId(), login, new Integer(User.TYPE_DELETED)}, new Type[]{Hibernate.INTEGER, Hibernate.STRING, Hibernate.INTEGER});
    }
    
    public List getClientsStartingFrom(UserRole role, String startFrom, String sort, boolean bAsc, com.ixravik.util.Paging sr) throws HibernateException {
        return getClientsStartingFrom(role, startFrom, sort, bAsc, sr, false);
    }
    
    public List getClientsStartingFrom(UserRole role, String startFrom, String sort, boolean bAsc, com.ixravik.util.Paging sr, boolean bShowDeleted) throws HibernateException {

        QueryBuilder qf = new QueryBuilder()
                .from("co")
                .addEntity(ClientOrganisation.class, "co")
                .join("co", "org", "o");

        // Every row is limited to clients of this supplier. The deleted and role conditions below
        // narrow it further.
        ConditionSet where = qf.where();
        
        where.eq("co.supplier.id", getId());
        
        if (!bShowDeleted)
            qf.where().eq("o.deleted", false);
        
        // A null role or a non-client role sees all clients of this supplier.
        if (role != null && role.isClientUser()) {
            // client users only see their own organisation
            where.eq("o.id", role.getOrg().getId());
        }
        
        // The start bound and the ordering are applied last, so they combine with all the filters
        // above.
        setStartingFromWhere(qf, startFrom, sort, bAsc);

        return QueryUtil.list(qf,sr);
    }
    
    /**
     * Accepts only letters, digits, underscore, dot, comma and space, and throws
     * IllegalArgumentException on any other character. This keeps sort text spliced into queries
     * to column names and lists of them. Null passes through unchanged.
     */
    private static String checkSortExpression(String expr) {
        if (expr == null) return null;
        for (int i = 0; i < expr.length(); i++) {
            char c = expr.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.' && c != ',' && c != ' ')
                throw new IllegalArgumentException("Invalid sort expression");
        }
        return expr;
    }

    protected static void setStartingFromWhere(QueryBuilder qf, String startFrom, String sort, boolean bAsc) {
        checkSortExpression(sort);
        StringBuilder x = new StringBuilder();
        if (startFrom != null && startFrom.length() > 0) {
            // The listed columns are not plain text, so they get no suffix. For a descending sort
            // on any other column, the start value gets "ZZZZZ" appended. For example, "Ac"
            // becomes "AcZZZZZ", so values that begin with "Ac" and continue with characters
            // comparing at or below 'Z' still fall within the <= bound.
            if (!"co.id".equals(sort)&&!"co.SCId".equals(sort)&&!"co.org.gmt".equals(sort)&&!"co.automaticApproval".equals(sort)&&!"co.org.userCount".equals(sort)&&!bAsc) { 
                startFrom = x.append(startFrom).append("ZZZZZ").toString();
            }
            // Ascending sorts keep rows at or after the start value, and descending sorts keep
            // rows at or before it.
            if (bAsc) {
                qf.where().greaterOrEqual(sort, startFrom);
            } else {
                qf.where().lessOrEqual(sort, startFrom);
            }
        }

        // The ordering is added even when there is no start value. The sort column must be a full
        // path such as co.id, because it is used as it is.
        qf.orderBy(sort, bAsc);
    }

    public static List getClientsForCategory(UserRole role, Category category, String startFrom, String sort, boolean ascending, com.ixravik.util.Paging sr) throws HibernateException
    {
        return getClientsForCategory(role, category, startFrom, sort, ascending, sr, false);
    }     
    
    public static List getClientsForCategory(UserRole role, Category category, String startFrom, String sort, boolean ascending, com.ixravik.util.Paging sr, boolean bShowDeleted) throws HibernateException
    {
        // A missing or public category needs no category filter, so the call hands off to the host
        // organisation's unfiltered client listing. The role is used only on this path.
        if (category ==null || category.getEffectiveRestriction() == Category.RESTRICTION_PUBLIC)
            return role.getHostOrg().getClientsStartingFrom(role, startFrom, sort, ascending, sr, bShowDeleted);

        // Collects the ids of the private categories along the category's full path. When none are
        // private, no category joins are added below.
        List categories = category.getFullPath();
        List ids = new ArrayList();
        for (Iterator iter = categories.iterator(); iter.hasNext();) {
            Category cat = (Category)iter.next();
            if (cat.getRestriction() == Category.RESTRICTION_PRIVATE)
                ids.add(cat.getId());
        }

        QueryBuilder qf = new QueryBuilder()
                    .from("co")
                    .addEntity(ClientOrganisation.class, "co")
                    .join("co", "org", "org", true);

            if (!bShowDeleted)
                qf.where().eq("org.deleted", false);

            // Each private category gets its own join alias, such as cat5 for id 5. A path with
            // private categories 5 and 9 therefore requires a client to be linked to both 5 and 9,
            // not to either one.
            for (Iterator iter = ids.iterator(); iter.hasNext();) {
                Integer id = (Integer)iter.next();
                String alias = "cat" + id;
                qf.join("co", "categories", alias, true);
                qf.where().eq(alias+".category.id", id);
            }
            ConditionSet where = qf.where();
            where.eq("co.supplier.id", category.getSupplier().getId());


        setStartingFromWhere(qf, startFrom, sort, ascending);
        return QueryUtil.list(qf, sr);
    }

    public static List getClientsForCategoryToAdd(Category category, String startFrom, String sort, boolean bAscending, com.ixravik.util.Paging sr) throws HibernateException {
        // First fetches the clients already visible for the category, with no start value and no
        // paging, so that every one of them can be excluded below.
        List clients = getClientsForCategory(new SupplierUserRole(), category, null, sort, bAscending, null);
        List ids = new ArrayList(clients == null ? 0 : clients.size());
        if (clients != null)
            for (Iterator it = clients.iterator(); it.hasNext();) {
                ClientOrganisation co = (ClientOrganisation)it.next();
                ids.add(co.getId());
            }

        QueryBuilder qf = new QueryBuilder()
                .from("co")
                .addEntity(ClientOrganisation.class, "co")
                .join("co", "org", "org", true);

        // Candidates are the non-deleted clients of the category's supplier.
        qf.where().eq("org.deleted", false).eq("co.supplier.id", category.getSupplier().getId());
        
        // The NOT IN condition is added only when there are ids, because an empty list would give
        // an invalid IN clause.
        if (ids.size() > 0)
            qf.where().notIn("co.id", ids, Hibernate.INTEGER);

        setStartingFromWhere(qf, startFrom, sort, bAscending);
        return QueryUtil.list(qf, sr);
    }

    public ClientOrganisation getClientOrgByOrgId(String orgId) throws HibernateException {
        return getClientOrgByOrgId(Integer.parseInt(orgId));
    }
    
    public ClientOrganisation getClientOrgByOrgId(int orgId) throws HibernateException {
        // Matches on the client's underlying organisation id. The fetch join loads that
        // organisation along with the result.
        return (ClientOrganisation)QueryUtil.findOne(
                "select co from com.ixravik.da.ClientOrganisation co "
                + "inner join fetch co.org o "
                + "where co.supplier.id=? and o.id=?", 
                new Object[]{getId(), new Integer(orgId)}, new Type[]{Hibernate.INTEGER, Hibernate.INTEGER});
    }
    
    public String toXML(){
		return toXML("org");
	}

	public String toXML(String tagName){
		XmlWriter xw = new XmlWriter();

		xw.start(tagName);

		toXMLInner(xw);

		xw.end();

		return xw.toString();
	}
	/**
	 * Writes into the caller's writer without opening or closing an element, so an enclosing
	 * document can embed it under its own tag. A null id becomes an empty id attribute. Only the
	 * contact fields and gmt are written.
	 */
	public void toXMLInner(XmlWriter xw){
        xw.attribute("id",id==null?"":id.toString())
                .element("name",name)
                .element("address",address)
                .element("email",email)
                .element("phone",phone)
                .element("gmt",gmt==null?"":gmt.toString())
                .element("homeURL",homeURL)
            ;        
	}    

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    /**
     * Both methods only adjust the in-memory field. Neither checks bounds.
     */
    public void incUserCount() {
        userCount++;
    }

    public void decUserCount() {
        userCount--;
    }
    
    public Priority getPriorityByName(String priorityName) throws HibernateException { 
        // A null name returns null without running a query. Otherwise the name must match exactly
        // among this supplier's priorities.
        if (priorityName == null) return null;
        String hql = "select p from com.ixravik.da.Priority p where p.name=? and p.supplier.id=?";
        return (Priority)QueryUtil.findOne(hql, new Object[]{priorityName, getId()}, new Type[]{Hibernate.STRING, Hibernate.INTEGER});
    }

    public RequestType getRequestTypeByName(String requestTypeName) throws HibernateException { 
        if (requestTypeName == null) return null;
        String hql = "select rt from com.ixravik.da.request.RequestType rt where rt.name=? and rt.supplier.id=?";
        return (RequestType)QueryUtil.findOne(hql, new Object[]{requestTypeName, getId()}, new Type[]{Hibernate.STRING, Hibernate.INTEGER});
    }

    public RequestStatus getRequestStatusByName(String requestStatusName) throws HibernateException { 
        if (requestStatusName == null) return null;
        String hql = "select rs from com.ixravik.da.request.RequestStatus rs where rs.name=? and rs.supplier.id=?";
        return (RequestStatus)QueryUtil.findOne(hql, new Object[]{requestStatusName, getId()}, new Type[]{Hibernate.STRING, Hibernate.INTEGER});
    }
    
    public Category getCategoryByName(String categoryName) throws HibernateException { 
        if (categoryName == null) return null;
        String hql = "select c from com.ixravik.da.Category c where c.name=? and c.supplier.id=?";
        return (Category)QueryUtil.findOne(hql, new Object[]{categoryName, getId()}, new Type[]{Hibernate.STRING, Hibernate.INTEGER});
    }
    
    public ClientOrganisation getClientOrgByName(String customerName) throws HibernateException {
        if (customerName == null) return null;
        // Matches the name of the client's underlying organisation, limited to clients of this
        // supplier.
        String hql = "select co from com.ixravik.da.ClientOrganisation co "
                + " inner join co.org o where o.name=? and co.supplier.id=?";
        return (ClientOrganisation)QueryUtil.findOne(hql, new Object[]{customerName, this.getId()}, new Type[]{Hibernate.STRING, Hibernate.INTEGER});
    }
    
    public List getClientOrgs() throws HibernateException {
        return getClientOrgs(false);
    }   
    
    /**
     * Sorts by organisation name; deleted organisations are left out unless showdeleted.
     */
    public List getClientOrgs(boolean showdeleted) throws HibernateException {
        if (showdeleted)
            return QueryUtil.findList(
                "select co from com.ixravik.da.ClientOrganisation co "
                + " inner join co.org o "
                + " where co.supplier.id=? order by o.name", new Object[]{getId()}, new Type[]{Hibernate.INTEGER});
        return QueryUtil.findList(
                "select co from com.ixravik.da.ClientOrganisation co "
                + " inner join co.org o "
                + " where co.supplier.id=? and o.deleted=? order by o.name", new Object[]{getId(), new Boolean(false)}, new Type[]{Hibernate.INTEGER, Hibernate.BOOLEAN});
    }
    
    public List getRequests() throws HibernateException {        
        // Selects requests by the author's organisation, not by the request's supplier, so these
        // are requests written by this organisation's users.
        return QueryUtil.findList(
                "select r from com.ixravik.da.request.Request r "
                + " inner join r.author a "
                + " inner join a.org o "
                + " where o.id=?", new Object[]{getId()}, new Type[] {Hibernate.INTEGER});        
    }
    
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
    
}
