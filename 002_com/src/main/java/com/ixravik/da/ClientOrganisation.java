/*
 * Persistent link between a client organisation and its supplier, with the client's settings and
 * the queries that read data scoped to that pair. Instance queries use getId(), and often
 * getSupplier().getId(), to build HQL through QueryUtil or a QueryBuilder, so they need a saved
 * instance with its supplier set. Category access is checked in two ways: CategoryTree.forOrgs for
 * grant checks, and ClientCategory rows matched against a category's path to find the deepest
 * granted one. User and comment listings are sorted here and paged by the caller's Paging.
 */
package com.ixravik.da;

import com.ixravik.util.Paging;
import com.ixravik.util.QueryUtil;
import com.ixravik.B.QueryBuilder;
import com.ixravik.H.CategoryTree;
import com.ixravik.util.LogHelper;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.Type;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ClientOrganisation implements Serializable {
	/**
	 * Sort keys are HQL paths relative to the alias co, for queries that name the client
	 * organisation that way.
	 */
	public static final String SORT_BY_ID = "co.id";
	// sorting by supplier-defined client id
	public static final String SORT_BY_SUPPLIER_CLIENT_ID = "co.SCId";
	public static final String SORT_BY_NAME = "co.org.name";
	public static final String SORT_BY_USERS = "co.org.userCount";
	public static final String SORT_BY_ADDRESS = "co.org.address";
	// sorting by client company phone
	public static final String SORT_BY_PHONE = "co.org.phone";
	// sorting by client company GMT
	public static final String SORT_BY_GMT = "co.org.gmt";
	public static final String SORT_BY_AUTO_APPROVE = "co.automaticApproval";
	
	/** identifier field */
	private Integer id;
	private boolean automaticApproval;
	private Organisation org;
	private Organisation supplier;
	private String SCId;
	private boolean userSelfRegister;
	private Integer usersCount;
    private List clientComments;
	private List defaultClientUsers;
	private List users;
	private List categories;
	
	/** constructor */
	public ClientOrganisation(Organisation org, Organisation supplier) {
		this.org = org;
		this.supplier = supplier;
	}

	public ClientOrganisation() {
	}

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}

	public boolean isAutomaticApproval()
	{
		return automaticApproval;
	}
	public void setAutomaticApproval(boolean automaticApproval)
	{
		this.automaticApproval = automaticApproval;
	}

	public Organisation getOrg() {
		return org;
	}
	public void setOrg(Organisation org) {
		this.org = org;
	}

	public Organisation getSupplier() {
		return supplier;
	}
	public void setSupplier(Organisation supplier) {
		this.supplier = supplier;
	}

	public List getUsers() {
		return users;
	}

	public void setUsers(List users) {
		this.users = users;
	}

	public String toString() {
		return new ToStringBuilder(this)
			.append("id", getId())
			.toString();
	}

	/**
	 * Identity rests on id alone, so two loaded copies of the same row are equal whatever their
	 * other fields hold.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof ClientOrganisation) ) return false;
		ClientOrganisation castOther = (ClientOrganisation) other;
		return new EqualsBuilder()
			.append(this.getId(), castOther.getId())
			.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder()
			.append(getId())
			.toHashCode();
	}
	
	/**
	 * Static lookup of the category ids granted to one client; the supplier id condition limits
	 * the match to that supplier's clients, so a mismatched pair yields no ids.
	 */
	public static List getCategoryIds
		(Integer supplierId, Integer clientId) throws HibernateException
	{
		List ids = QueryUtil.list
		(
			"select cc.category.id " +
			"from com.ixravik.da.ClientCategory cc " +
			" inner join cc.client cl " +
			" where cl.supplier.id=? and cc.client.id=?",
			new Object[] {supplierId, clientId},
			new Type[] {Hibernate.INTEGER, Hibernate.INTEGER}
		);
		
		return ids;
	}

	/**
	 * Builds the tree from the supplier id and this record's id, so both must be set; failures
	 * reach the caller, unlike in canEditCategory.
	 */
	public CategoryTree getCategoryTree() throws Exception
	{
		return CategoryTree.forOrgs
		(
			getSupplier().getId(),
			getId()
		);
	}

	/**
	 * Integer.parseInt throws NumberFormatException for text that is not a whole number, before
	 * any query runs.
	 */
	public ClientUser getClientUser(String id) throws HibernateException
	{
		return getClientUser(Integer.parseInt(id));
	}

	/**
	 * Matches on both this organisation's id and the user row id, so a ClientUser id that belongs
	 * to another client finds nothing; the fetch joins load user, organisation and supplier in the
	 * same query.
	 */
	public ClientUser getClientUser(int id) throws HibernateException
	{
		return (ClientUser)QueryUtil.uniqueResult
		(
			"select cu from com.ixravik.da.ClientUser cu " +
			" inner join fetch cu.clientOrg co " +
			" inner join fetch cu.user u " +
			" inner join fetch co.org o " +
			" inner join fetch co.supplier " +
			" where cu.clientOrg.id=? and cu.id=?",
			new Object[] {getId(), new Integer(id)},
			new Type[] {Hibernate.INTEGER, Hibernate.INTEGER}
		);
	}

	public String getSCId()
	{
		return SCId;
	}

	public void setSCId(String scId)
	{
		SCId = scId;
	}

	public Integer getUsersCount()
	{
		return usersCount;
	}

	public void setUsersCount(Integer usersCount)
	{
		this.usersCount = usersCount;
	}

	public boolean isUserSelfRegister()
	{
		return userSelfRegister;
	}

	public void setUserSelfRegister(boolean userSelfRegister)
	{
		this.userSelfRegister = userSelfRegister;
	}

	/**
	 * Checks whether the client can edit or browse this category.
	 */
	public boolean canEditCategory(Category c)
	{
		CategoryTree tree = null;
		
		// Any failure while building the tree is logged and leaves tree null, so the method
		// returns false instead of throwing.
		try
		{
			tree = CategoryTree.forOrgs
			(
				getSupplier().getId(),
				getId()
			);
		}
		catch (Exception e)
		{
			LogHelper.getLogger(ClientOrganisation.class).error(
                    "Somehow could not get the category tree for this clientid="
						+ getId() + ", supplierId=" + getSupplier().getId(),
					e
				);
		}

		return (tree != null) && (tree.isGranted(c) || tree.isUnderGranted(c));
	}

	/**
	 * Needs a saved instance, because getId().intValue() runs before the query and fails on a null
	 * id.
	 */
	public List getGrantedCategories() throws HibernateException
	{
		return QueryUtil.list
		(
			"select c " +
			"from com.ixravik.da.ClientCategory cc " +
			"inner join cc.category c " +
			"where cc.client.id=?",
			getId().intValue()
		);
	}

	/**
	 * Lists this organisation's users ordered by sort, optionally limited to one user type and to
	 * values from startFrom onwards in the sort direction. sort is a path relative to ClientUser,
	 * such as the ClientUser.SORT_BY_ constants, since it is prefixed with cu.
	 */
	public List getUsersStartingFrom
	(
		User.Filter f,
		String startFrom,
		String sort,
		boolean bAsc,
		Paging sr
	) throws HibernateException
	{
		QueryBuilder qf = new QueryBuilder();
		qf
			.select("cu")
			.from(ClientUser.class, "cu")
			.join("cu", "user", "u")
			;
		qf.where().eq("cu.clientOrg.id", getId());
		
		// A null filter or Filter.ALL leaves the user type unrestricted.
		if (f != null && !f.equals(User.Filter.ALL))
			qf.where().eq("u.type", f.getId());
		if (startFrom != null && !"".equals(startFrom))
		{
			// Ascending lists start at startFrom with ge and descending lists with le, so the
			// bound follows the reading direction.
			if (bAsc)
				qf.where().ge("cu." + sort, startFrom);
			else
			{
				// pad the bound so that values starting with startFrom are included
				if ("user.login".equals(sort) || "user.email".equals(sort))
					startFrom += "ZZZZ";
				qf.where().le("cu." + sort, startFrom);
			}
		}
		qf.orderBy("cu." + sort, bAsc);
		
		return QueryUtil.list(qf, sr);
	}

	/**
	 * This client's comments, newest first, with the page chosen by sr.
	 */
	public List getComments(Paging sr) throws HibernateException
	{
		QueryBuilder qf = new QueryBuilder();
		qf
			.select("cc")
			.from(ClientComment.class, "cc");
		qf.where().eq("cc.client.id", getId());
		qf.orderBy("cc.timestamp", false);
		
		return QueryUtil.list(qf, sr);
	}
	
	/**
	 * Every client comment of every supplier, newest first and not paged.
	 */
	public static List getAllComments() throws HibernateException
	{
		return QueryUtil.list
		(
			"select cc from com.ixravik.da.ClientComment cc" +
			" order by cc.timestamp desc"
		);
	}
	
	/**
	 * Comments of all clients of the given supplier, newest first; supplier must not be null,
	 * since its id is read at once.
	 */
	public static List getAllComments
	(
		Organisation supplier,
		Paging sr
	) throws HibernateException
	{
		QueryBuilder qf = new QueryBuilder();
		qf
			.select("cc")
			.from(ClientComment.class, "cc");
		qf.join("cc", "client", "c");
		qf.where().eq("c.supplier.id", supplier.getId());
		qf.orderBy("cc.timestamp", false);
		
		return QueryUtil.list(qf, sr);
	}

	/**
	 * Finds the category that was, most probably, the cause of the
	 * user denial for the given request category.
	 */	
	public Category getAccessCauseCategory(Category cat) throws HibernateException
	{
		Category causeCategory = null;
		// Only this client's ClientCategory rows whose category id appears in cat.getFullPathIds()
		// are loaded.
		List pathIds = cat.getFullPathIds();
		QueryBuilder qf = new QueryBuilder();
		qf
			.select("cc")
			.from(ClientCategory.class, "cc")
			.join("cc", "category", "cat", true)
			;
		qf.where().eq("cc.client.id", getId())
			.in("cc.category.id", pathIds, Hibernate.INTEGER);

		List clientCategories = QueryUtil.list(qf);
		
		if (clientCategories != null)
		{
			// Keeps the row with the highest level, and the strict comparison keeps the first one
			// on ties. Example: matched levels 0 and 2 give the level-2 category. With no matching
			// rows deepestCat stays null, and so does the result.
			int level, maxLevel = -1;
			Category clientCat, deepestCat = null;

			for
			(
				Iterator it = clientCategories.iterator();
				it.hasNext();
			)
			{
				clientCat = ((ClientCategory)it.next()).getCategory();
				level = clientCat.getLevel();
				if (level > maxLevel)
				{
					deepestCat = clientCat;
					maxLevel = level;
				}
			}
			
			causeCategory = deepestCat;
		}
		
		return causeCategory;
	}

	public List getCategories()
	{
		return categories;
	}

	public void setCategories(List categories)
	{
		this.categories = categories;
	}

	public List getClientComments() {
		return clientComments;
	}
	public void setClientComments(List clientComments) {
		this.clientComments = clientComments;
	}
	
	public List getDefaultClientUsers() {
		return defaultClientUsers;
	}

	public void setDefaultClientUsers(List defaultClientUsers) {
		this.defaultClientUsers = defaultClientUsers;
	}	
	/**
	 * Returns the name of the clients company.
	 * If the client company was deleted
	 * the translated "deleted" text in parentheses is added to the name.
	 */
	public String getOrgName()
	{
		// Example: an organisation named North gives North, and once it is deleted gives North, a
		// space and the supplier's translation of deleted in parentheses. Needs org, supplier and
		// its supplier data set.
		return getOrg().getName() + 
			(getOrg().isDeleted() ? 
					" (" + 
					getSupplier().getSupplierData().getTranslator().translate("deleted") +
					")" : 
					"");
	}
}
