/*
 * Persistent link between a client organisation and one of its users, holding three per-user
 * rights flags, plus static queries over all such links. getById and search load links together
 * with their user or organisation data, while countAll reads a count straight from the current
 * session. The SORT_BY_ paths are relative to a ClientUser, which matches the cu. prefix that
 * ClientOrganisation.getUsersStartingFrom adds.
 */
package com.ixravik.da;

import com.ixravik.util.Paging;
import com.ixravik.SessionHolder;
import com.ixravik.util.QueryUtil;
import com.ixravik.B.ConditionSet;
import com.ixravik.B.QueryBuilder;

import java.io.Serializable;
import java.util.List;

import net.sf.hibernate.HibernateException;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Describes relation between a client organisation and his representative.
 */

public class ClientUser implements Serializable {
	public static final String SORT_BY_ID = "id";
	public static final String SORT_BY_NAME = "user.login";
	public static final String SORT_BY_PHONE = "user.phone";
	public static final String SORT_BY_EMAIL = "user.email";
	public static final String SORT_BY_GMT = "user.gmt";
	public static final String SORT_BY_ENTER_REQS = "enterReqs";
	public static final String SORT_BY_APPROVE_REQS = "approveReqs";
	public static final String SORT_BY_COMMIT_PROPS = "commitProps";
	public static final String SORT_BY_CREATE_USERS = "user.createUsers";
	
	/** identifier field */
	private Integer id;
	private boolean commitProps;
	private boolean approveReqs;
	private boolean enterReqs;
	private User user;
	private ClientOrganisation clientOrg;

	/** constructor */
	public ClientUser(ClientOrganisation clientOrg, User user) {
		this.clientOrg = clientOrg;
		this.user = user;
	}

	public ClientUser() {
	}

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}

	public boolean isCommitProps() {
		return commitProps;
	}
	public void setCommitProps(boolean commitProps) {
		this.commitProps = commitProps;
	}

	public boolean isApproveReqs() {
		return approveReqs;
	}
	public void setApproveReqs(boolean approveReqs) {
		this.approveReqs = approveReqs;
	}

	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}

	public ClientOrganisation getClientOrg() {
		return clientOrg;
	}
	public void setClientOrg(ClientOrganisation clientOrg) {
		this.clientOrg = clientOrg;
	}

	public String toString() {
		return new ToStringBuilder(this)
			.append("id", getId())
			.toString();
	}

	/**
	 * Identity rests on id alone, as in ClientOrganisation.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof ClientUser) ) return false;
		ClientUser castOther = (ClientUser) other;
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
	 * Fetch joins bring in the client organisation, its organisation and its supplier in the same
	 * query.
	 */
	public static ClientUser getById(int id) throws HibernateException
	{
		return (ClientUser)QueryUtil.uniqueResult
		(
			"select cu " +
			"from com.ixravik.da.ClientUser cu " +
			" join fetch " +
			" cu.clientOrg co " +
			" join fetch co.org " +
			" join fetch co.supplier " +
			" where id=?",
			id
		);
	}

	public boolean isEnterReqs() {
		return enterReqs;
	}

	public void setEnterReqs(boolean enterReqs) {
		this.enterReqs = enterReqs;
	}

	/**
	 * Takes the first row from the count query's iterator and unboxes it as an Integer.
	 */
	public static int countAll() throws HibernateException
	{
		return ((Integer)SessionHolder.getSession().iterate
		(
			"select count(*) from com.ixravik.da.ClientUser cu"
		).next()).intValue();
	}

	/**
	 * Each non-null argument adds a condition: login matches as a prefix, full name and email as
	 * substrings. Example: loginExpr jo becomes jo%, and emailExpr mail becomes %mail%. A null
	 * supplier leaves suppliers unrestricted.
	 */
	public static List search
	(
		Organisation supplier,
		String loginExpr,
		String fullNameExpr,
		String emailExpr,
		Paging sr
	) throws HibernateException
	{
		QueryBuilder qf = new QueryBuilder();
		qf
			.select("cu")
			.from(ClientUser.class, "cu")
			.join("cu", "user", "u")
			.join("u", "org", "o")
			.join("cu", "clientOrg", "co")
			.join("co", "supplier", "supplier")
			;
		ConditionSet qp = qf.where();

		if (supplier != null)
			qp.eq("co.supplier.id", supplier.getId());
		if (loginExpr != null)
			qp.like("u.login", loginExpr + '%');
		if (fullNameExpr != null)
			qp.like("u.fullName", "%" + fullNameExpr + '%');
		if (emailExpr != null)
			qp.like("u.email", "%" + emailExpr + '%');

		// Rows are ordered by login, then by the name of the user's organisation.
		qf.orderBy("u.login").orderBy("o.name");
		
		return QueryUtil.list(qf, sr);
	}
}
