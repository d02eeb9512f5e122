/*
 * Represents a persisted user and the queries that work with users. Instances are Hibernate
 * entities identified only by id, so equality and hashing ignore every other field. Static methods
 * look users up by id, check whether a login is taken, count or search users of supplier
 * organisations, and lazily cache the Class objects they need in static fields. The Lifecycle
 * callbacks leave save and update alone, but before a user is deleted they remove its dependent
 * rows through a second session on the same connection. The nested Filter maps the type codes to
 * display filters.
 */
package com.ixravik.da;

import com.ixravik.util.IdName;
import com.ixravik.util.LogHelper;
import com.ixravik.SessionHolder;
import com.ixravik.B.ConditionSet;
import com.ixravik.B.QueryBuilder;
import com.ixravik.util.Paging;
import com.ixravik.util.QueryUtil;
import com.ixravik.util.XmlWriter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.CallbackException;
import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Lifecycle;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;
import net.sf.hibernate.expression.Expression;
import net.sf.hibernate.type.Type;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class User implements Serializable, Lifecycle {

	/**
	 * These values are stored in type. User.Filter reuses them as filter ids, so changing one
	 * changes which filter matches.
	 */
	public static final int TYPE_ORDINARY = 10;
	public static final int TYPE_TEMPLATE = 20;
	public static final int TYPE_AWAITING_FOR_CONFIRMATION = 30;
	public static final int TYPE_DELETED = 40;

	/**
	 * Filter.ANONYMOUS reuses this code as its id, like the values above.
	 */
	public static final int TYPE_ANONYMOUS = 50;

	/**
	 * Each value is a property name of this class; for example SORT_BY_NAME sorts by login, not by
	 * fullName.
	 */
	public static final String SORT_BY_ID = "id";
	public static final String SORT_BY_NAME = "login";
	public static final String SORT_BY_PHONE = "phone";
	public static final String SORT_BY_EMAIL = "email";
	public static final String SORT_BY_GMT = "gmt";
	public static final String SORT_BY_CREATE_CATEGORIES = "createCategories";
	public static final String SORT_BY_CREATE_PROPOSALS = "createProposals";
	public static final String SORT_BY_CREATE_USERS = "createUsers";
	public static final String SORT_BY_CREATE_CLIENTS = "createClients";
	
	private Date lastLogin;//null for the new
	
	private Integer id;
	private String login;
	private String password;
	private String fullName;
	private String email;
	private String phone;
	/**
	 * A new user starts as TYPE_ORDINARY until setType changes it.
	 */
	private int type=TYPE_ORDINARY;

	/**
	 * May be null; toXMLInner then writes an empty gmt element.
	 */
	private GmtOffset gmt; 
	
	private boolean createProposals;
	private boolean createClients;
	private boolean createCategories;
	private boolean createUsers;
	
	private Organisation org;

	public Integer getId() {
		return id;
	}
	public void setId( Integer id ) {
		this.id = id;
	}

	public String getLogin() {
		return login;
	}
	public void setLogin( String login ) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}
	public void setPassword( String password ) {
		this.password = password;
	}

	public String getFullName() {
		return fullName;
	}
	public void setFullName( String fullName ) {
		this.fullName = fullName;
	}

	public String getEmail() {
		return email;
	}
	public void setEmail( String email ) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}
	public void setPhone( String phone ) {
		this.phone = phone;
	}

	public int getType() {
		return type;
	}
	public void setType( int type ) {
		this.type = type;
	}

	public GmtOffset getGmt() {
		return gmt;
	}
	public void setGmt( GmtOffset gmt ) {
		this.gmt = gmt;
	}

	public Organisation getOrg() {
		return org;
	}
	public void setOrg( Organisation org ) {
		this.org = org;
	}

	/**
	 * just id
	 */
	public String toString() {
		return
			new ToStringBuilder( this )
				.append( "id", getId() )
				.toString();
	}

	/**
	 * just id
	 */
	public boolean equals( Object other ) {
		if ( !(other instanceof User) ) return false;
		User castOther = (User) other;
		// EqualsBuilder treats two null ids as equal, so two unsaved users compare equal to each
		// other.
		return new EqualsBuilder()
			.append( this.getId(), castOther.getId() )
			.isEquals();
	}

	/**
	 * just id
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append( this.getId() )
			.toHashCode();
	}

	public static User getById( int id ) throws HibernateException {
		// The int is bound to the single positional ? in the HQL.
		return (User)QueryUtil.uniqueResult( "from com.ixravik.da.User u where u.id=?", id );
	}
    
	/**
	 * "abc" or null makes parseInt throw and yields null; the catch covers any Exception, so a
	 * HibernateException from the lookup also returns null instead of propagating.
	 */
	public static User getById( String id ) throws HibernateException {
        try {
            return getById( Integer.parseInt( id ) );
        } catch( Exception ee ){
            return null;
        }
	}

	/**
	 * throws an exception in case of a db activity error
	 * @return true if the given login string is in use in the db
	 */
	public static boolean isLoginInUse( String login ) throws HibernateException {
		// Runs in the shared session from SessionHolder but in its own transaction, which is
		// rolled back and the exception rethrown if the query fails.
		Session sess = SessionHolder.getSession();
		Transaction t = null;
		List l = null;
		try {
			t = sess.beginTransaction();
			// The ternary assigns userClass on first use and yields the cached field on both
			// branches; the criterion is an exact match on login, not a pattern.
			l = sess.createCriteria(userClass == null && (userClass = loadClass("com.ixravik.da.User",false)) == null ? userClass : userClass).add( Expression.eq( "login", login ) ).list();
			t.commit();
		} catch( HibernateException eh ) {
			if( t != null )
				t.rollback();
			throw eh;
		}

		// Any number of matching rows, duplicates included, counts as in use.
		if( l.size() > 0 )
			return true;

		return false;
	}

	public void setLastLogin( Date lastLogin ) {
		this.lastLogin = lastLogin;
	}

	public Date getLastLogin() {
		return lastLogin;
	}

	public boolean isCreateCategories() {
		return createCategories;
	}

	public boolean isCreateClients() {
		return createClients;
	}

	public boolean isCreateProposals() {
		return createProposals;
	}

	public boolean isCreateUsers() {
		return createUsers;
	}

	public void setCreateCategories( boolean b ) {
		createCategories = b;
	}

	public void setCreateClients( boolean b ) {
		createClients = b;
	}

	public void setCreateProposals( boolean b ) {
		createProposals = b;
	}

	public void setCreateUsers( boolean b ) {
		createUsers = b;
	}

	public String toXML() {
		return toXML( "user" );
	}


	/**
	 * Opens the tag before toXMLInner writes attributes and elements into it, then closes it.
	 */
	public String toXML( String tagName ) {
		XmlWriter writer = new XmlWriter();
		writer.openTag( tagName );
		toXMLInner( writer );
		writer.closeTag();
		return writer.toString();
	}

	/**
	 * Null id and gmt are written as empty strings; type, lastLogin and the four flags are passed
	 * to the writer unconverted.
	 */
	public void toXMLInner( XmlWriter writer ) {
		writer
			.attribute( "id", id == null ? "" : id.toString() )
			.element( "login", login )
			.element( "fullName", fullName )
			.element( "email", email )
			.element( "phone", phone )
			.element( "gmt", gmt == null ? "" : gmt.toString() )
			.element( "type", type )
			.attribute( "lastLogin", lastLogin )
			.attribute( "createProposals", createProposals )
			.attribute( "createClients", createClients )
			.attribute( "createCategories", createCategories )
			.attribute( "createUsers", createUsers );

		// The org tag is always written; it stays empty when org is null.
		writer.openTag( "org" );
		if( org !=null )
			org.toXMLInner( writer );
		writer.endTag();
	}

	public static int countAllSupplierUsers() throws HibernateException {
		// The inner joins drop users without an org and users whose org has no supplierData, so
		// only supplier users are counted.
		return ((Integer)SessionHolder.getSession().iterate( "select count(*) from com.ixravik.da.User u inner join u.org org inner join org.supplierData sd" ).next()).intValue();
	}

	/**
	 * Class caches filled on first use through loadClass; a field stays null while its class
	 * cannot be found, and a later call tries again.
	 */
	static Class userClass;
	static Class requestCommentClass;
	static Class requestSupportClass;
	static Class requestTrackingClass;
	static Class proposalCommentClass;
	static Class proposalTrackingClass;
	static Class proposalCommitmentClass;
	static Class proposalRejectionClass;
	static Class proposalReviewClass;
	static Class proposalSupportClass;
	static Class newsCommentClass;
	static Class newsTrackingClass;
	static Class processedEmailClass;
	static Class notificationEventClass;

	/**
	 * Returns false, so the save is not vetoed
	 */
	public boolean onSave( Session sess ) throws CallbackException {
		return false;
	}

	/**
	 * Returns false, so the update is not vetoed
	 */
	public boolean onUpdate( Session sess ) throws CallbackException {
		return false;
	}

	/**
	 * Deletes every object of objClass whose fieldId property refers to this user's id. For
	 * RequestComment and "author" the HQL is "select o from com.ixravik.da.request.RequestComment
	 * o where o.author=?" with getId() bound as an integer. Each match is loaded and deleted one
	 * at a time through sess, so Hibernate handles each deletion on its own. The call is logged at
	 * error level.
	 */
	protected void deleteChildren( Session sess, Class objClass, String fieldId ) throws HibernateException {

		LogHelper.getLogger( userClass == null && (userClass = loadClass("com.ixravik.da.User",false)) == null ? userClass : userClass )
			.error( "deleting user dependencies, " + objClass.toString() );
		String hql = "select o from " + objClass.getName() + " o where o."
			+ fieldId + "=?";
		List objects = QueryUtil.list( sess, hql, new Object[] {getId()}, new Type[] {Hibernate.INTEGER}, false );
		Iterator iter = objects.iterator();
		while( iter.hasNext() )
			sess.delete(iter.next());
	}

	/**
	 * Deletes children objects.
	 * Returns false, so the delete is not vetoed
	 */
	public boolean onDelete( Session sess ) throws CallbackException {

		//children are deleted in a separate session sharing the connection

		Session homeSession = null;
		try {

			// Hibernate calls onDelete before it deletes the user, so the second session, opened
			// on the outer session's JDBC connection, removes the children first and its work
			// joins the same database transaction.
			homeSession = SessionHolder.getSessionFactory().openSession( sess.connection() );
			
			// Property names on the child classes that hold the user: "author" for content the
			// user wrote, "user" for per-user tracking records.
			String fieldAuthor = "author";
			String fieldUser = "user";

			//requests, author

			deleteChildren( homeSession, (requestCommentClass == null && (requestCommentClass = loadClass("com.ixravik.da.request.RequestComment",false)) == null ? requestCommentClass : requestCommentClass), fieldAuthor );
			deleteChildren( homeSession, (requestSupportClass == null && (requestSupportClass = loadClass("com.ixravik.da.request.RequestSupport",false)) == null ? requestSupportClass : requestSupportClass), fieldAuthor );

			//requests, user:
			deleteChildren( homeSession, (requestTrackingClass == null && (requestTrackingClass = loadClass("com.ixravik.da.request.RequestTracking",false)) == null ? requestTrackingClass : requestTrackingClass), fieldUser);

			//proposals

			deleteChildren( homeSession, (proposalCommentClass == null && (proposalCommentClass = loadClass("com.ixravik.da.proposal.ProposalComment",false)) == null ? proposalCommentClass : proposalCommentClass), fieldAuthor);
			deleteChildren( homeSession, (proposalTrackingClass == null && (proposalTrackingClass = loadClass("com.ixravik.da.proposal.ProposalTracking",false)) == null ? proposalTrackingClass : proposalTrackingClass), fieldUser);
			deleteChildren( homeSession, (proposalCommitmentClass == null && (proposalCommitmentClass = loadClass("com.ixravik.da.proposal.ProposalCommitment",false)) == null ? proposalCommitmentClass : proposalCommitmentClass), fieldAuthor);
			deleteChildren( homeSession, (proposalRejectionClass == null && (proposalRejectionClass = loadClass("com.ixravik.da.proposal.ProposalRejection",false)) == null ? proposalRejectionClass : proposalRejectionClass), fieldAuthor);
			deleteChildren( homeSession, (proposalReviewClass == null && (proposalReviewClass = loadClass("com.ixravik.da.proposal.ProposalReview",false)) == null ? proposalReviewClass : proposalReviewClass), fieldUser);
			deleteChildren( homeSession, (proposalSupportClass == null && (proposalSupportClass = loadClass("com.ixravik.da.proposal.ProposalSupport",false)) == null ? proposalSupportClass : proposalSupportClass), fieldAuthor);

			//news, author

			deleteChildren( homeSession, (newsCommentClass == null && (newsCommentClass = loadClass("com.ixravik.da.news.NewsComment",false)) == null ? newsCommentClass : newsCommentClass), fieldAuthor);

			//news, user:
			deleteChildren( homeSession, (newsTrackingClass == null && (newsTrackingClass = loadClass("com.ixravik.da.news.NewsTracking",false)) == null ? newsTrackingClass : newsTrackingClass), fieldUser);

			//processed e-mail, user
			deleteChildren( homeSession, (processedEmailClass == null && (processedEmailClass = loadClass("com.ixravik.email.ProcessedEmail",false)) == null ? processedEmailClass : processedEmailClass), fieldUser);

			//notification event, user
			deleteChildren( homeSession, (notificationEventClass == null && (notificationEventClass = loadClass("com.ixravik.notify.NotificationEvent",false)) == null ? notificationEventClass : notificationEventClass), fieldUser);

			//ensure changes in db
			homeSession.flush();

		} catch( HibernateException he ) {
			LogHelper.getLogger( userClass == null && (userClass = loadClass("com.ixravik.da.User",false)) == null ? userClass : userClass )
				.error( "onDelete got exception", he );
			// Wrapping in CallbackException makes Hibernate abort the delete of the user itself.
			throw new CallbackException( he );
		}
		// Closing happens only after the deletions and flush succeeded; a close failure is also
		// turned into a CallbackException.
		try {
			if( homeSession != null )
				homeSession.close();
		} catch( HibernateException e ) {
			LogHelper.getLogger( userClass == null && (userClass = loadClass("com.ixravik.da.User",false)) == null ? userClass : userClass )
				.error( "onDelete finally got exception", e );
			throw new CallbackException( e );
		}
		
		return false;
	}

	/**
	 * Does nothing
	 */
	public void onLoad( Session sess, Serializable s ) {}

	/**
	 * @param supplier null to search users of all supplier organisations
	 */
	public static List search( Organisation supplier, String loginExpr, String fullNameExpr, String emailExpr, Paging paging ) throws HibernateException {
		// supplier null restricts to organisations that have supplierData; otherwise only that
		// organisation's id matches. loginExpr is a prefix match ("jo" becomes "jo%"), while
		// fullNameExpr and emailExpr match anywhere ("smith" becomes "%smith%"). A null expression
		// adds no condition, and the results are ordered by login, then organisation name, with
		// paging applied by QueryUtil.
		QueryBuilder query = new QueryBuilder();

		query.select("u" ).from(userClass == null && (userClass = loadClass("com.ixravik.da.User",false)) == null ? userClass : userClass, "u" ).join( "u", "org", "o" );

		ConditionSet where = query.where();
		if( supplier == null )
			where.isNotNull( "o.supplierData" );
		else
			where.eq( "o.id", supplier.getId() );

		if( loginExpr != null )
			where.like( "u.login", loginExpr + '%' );

		if( fullNameExpr != null )
			where.like( "u.fullName", "%" + fullNameExpr + '%' );

		if( emailExpr != null )
			where.like( "u.email", "%" + emailExpr + '%' );

		query.orderBy( "u.login, o.name" );

		return QueryUtil.list( query, paging );
	}

	/**
	 * Returns null instead of throwing when Class.forName cannot find the class.
	 */
	static Class loadClass( String className, boolean returnNull ) {
		try	{
			return Class.forName(className);
		} catch (ClassNotFoundException ex)	{
			return null;
		}
	}

	public User() {}
	/**
	 * Sets only the organisation; all other fields keep their defaults.
	 */
	public User( Organisation org ) {
		this();
		setOrg( org );
	}
 

	/**
	 * A user-list filter whose id equals a User type code, plus ALL with id 0 for no type
	 * restriction.
	 */
	public static class Filter extends IdName {

		/**
		 * Scans ALL_FILTERS in order; an id with no filter, such as 99, falls back to ALL, as does
		 * 0.
		 */
		public static Filter fromInt( int id ) {
			Iterator it = ALL_FILTERS.iterator();
			while( it.hasNext() ){
				Filter f = (Filter)it.next();
				if( f.getId() == id )
					return f;
			}
			return ALL;
		}

		public String getShortName() {
			return shortName;
		}

		public void setShortName( String shortName ) {
			this.shortName = shortName;
		}

		private Filter(int id, String name, String shortName ) {
			super( id, name );
			this.shortName = shortName;
		}

		/**
		 * These fields must stay above the static block, because static initialisers run in
		 * textual order and the block reads them to build ALL_FILTERS.
		 */
		public static Filter ALL = new Filter(0, "All", "All");
		public static Filter ORDINARY = new Filter(User.TYPE_ORDINARY, "Ordinary Users", "O");
		public static Filter TEMPALTE = new Filter(User.TYPE_TEMPLATE, "Template Users", "T");
		public static Filter UNCONFIRMED = new Filter(User.TYPE_AWAITING_FOR_CONFIRMATION, "Unconfirmed Registration", "U");
		public static Filter DELETED = new Filter(User.TYPE_DELETED, "Deleted", "D");
		public static Filter ANONYMOUS = new Filter(User.TYPE_ANONYMOUS, "Anonymous", "A");

		public static List ALL_FILTERS;

		private String shortName;

		static {
			List list = new ArrayList(5);
			list.add(ALL);
			list.add(ORDINARY);
			list.add(TEMPALTE);
			list.add(UNCONFIRMED);
			list.add(DELETED);
			list.add(ANONYMOUS);
			// Callers get a read-only list, so the set of filters is fixed after class
			// initialisation.
			ALL_FILTERS = Collections.unmodifiableList(list);
		}
	}
}
