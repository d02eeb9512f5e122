/*
 * Hibernate-mapped category belonging to a supplier organisation, arranged as a tree through its
 * parent link, with helpers to navigate the tree, render paths as text, HTML and XML, and reorder
 * categories. The whole supplier tree is ordered by the pos column. The reordering methods treat a
 * category and its subtree as one contiguous run of positions, whose length is the size of the
 * CategoryTree categoryIds list. Moves rewrite those positions with raw SQL on the session's JDBC
 * connection inside one commit or rollback, then notify the static observable so observers can
 * react to the changed tree. Restriction is inherited: a category counts as private if it or any
 * ancestor is private.
 */
package com.ixravik.da;

import com.ixravik.SessionHolder;
import com.ixravik.util.QueryUtil;
import com.ixravik.util.XmlWriter;
import com.ixravik.H.CategoryTree;
import com.ixravik.MarkupUtil;
import com.ixravik.H.CategoryTreeNode;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;
import net.sf.hibernate.type.Type;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * @hibernate.class
 *  table="pcm_category"
 */

public class Category implements Serializable
{
    /**
     * Orders categories by getName, so a root sorts by its supplier's categories label; a null
     * name throws NullPointerException.
     */
    public static class NameComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            return ((Category)o1).getName().compareTo(((Category)o2).getName());
        }
    }

    /**
     * Immutable counts for a category subtree, filled only through the constructor by
     * calcStatistics.
     */
    public static class CategoryStatistics {
        private int childrenCount = 0;
        private int reqCount = 0;
        private int propCount = 0;
        private int newsCount = 0;

        public int getChildrenCount() {
            return childrenCount;
        }
    
        public int getNewsCount() {
            return newsCount;
        }
    
        public int getPropCount() {
            return propCount;
        }
    
        public int getReqCount() {
            return reqCount;
        }
    
    
        public CategoryStatistics(int chCnt, int rc, int pc, int nc) {
            childrenCount = chCnt; reqCount = rc; propCount = pc; newsCount = nc;
        }
        
    }

	/**
	 * Table and column names concatenated into the raw SQL of the position and parent updates
	 * below.
	 */
	static final String TABLE_NAME = "pcm_category";
	public static final String ROOT_NAME = "root";
	final static String ID = "id";
	static final String SUPPLIER_ID = "supplier_id";
	static final String PARENT_ID = "parent_category_id";
	static final String POSITION = "pos";

	/**
	 * Only RESTRICTION_PRIVATE is tested anywhere in this class; any other stored value is treated
	 * as public.
	 */
	public static final int RESTRICTION_PUBLIC = 0;
	public static final int RESTRICTION_PRIVATE = 1;

	public static final String RESTRICTED_LABEL = "Restricted";
	public static final String PUBLIC_LABEL = "Public";

	/**
	 * Observers are notified about modifications of the category tree.
	 */
	private static Observable cache = new Observable() {
		// Observable only delivers when its changed flag is set, so setting it here makes every
		// notifyObservers call reach the observers; the superclass call clears the flag again.
		public void notifyObservers(Object arg) {
			setChanged();
			super.notifyObservers(arg);
		}
	};
          
	/**
	 * Stays null until the category is saved; equals and hashCode depend on it alone.
	 */
	private Integer id = null;
	private String name = null;
	private String description = null;
	/**
	 * Index in the supplier-wide ordering of all its categories, not an index among siblings.
	 */
	private int position = 0;
	private int restriction = RESTRICTION_PUBLIC;
	private Date updated = null;
	private Date created = null;
	private Organisation supplier = null;
	private Category parent = null;
	private List requests = null;
	private List proposals = null;
	private List news = null;
	private List categoryOptions = null;
	private List postByEmailSettings = null;
	private List clientCategories = null;
	private List childCategories = null;

	
    /**     
     * @hibernate.bag cascade="save-update" lazy="true" inverse="true"
     * @hibernate.key column="parent_category_id"
     * @hibernate.one-to-many class="com.ixravik.da.Category"
	 */
	public List getChildCategories() {
		return childCategories;
	}	
	public void setChildCategories( List childCategories )	{		
		this.childCategories = childCategories;
	}
	
	/**
	 * @hibernate.set
	 * 	table="bgc_client_category"
	 * 	cascade="all"
	 * 	lazy="true"
	 * @hibernate.collection-key
	 * 		column="client_category_id"
	 *	@hibernate.collection-many-to-many
	 * 		class="com.ixravik.da.ClientCategory"
	 * 		column="category_id"
	 */
	
	public List getClientCategories() {
		return clientCategories;
	}
	public void setClientCategories(List clientCategories) {
		this.clientCategories = clientCategories;
	}
	
	/**
	 * @hibernate.bag cascade="none" lazy="true" 
	 * @hibernate.key column="category_id" not-null="true"
	 * @hibernate.one-to-many class="com.ixravik.da.PostByEmailSettings"
	 */
	public List getPostByEmailSettings() {
		return postByEmailSettings;
	}
	

	public void setPostByEmailSettings(List postByEmailSettings) {
		this.postByEmailSettings = postByEmailSettings;
	}
	
	/**
	 * @hibernate.bag
	 * 	cascade="all"
	 * 	inverse="true"
	 * @hibernate.key
	 * 	column="category_id"
	 * @hibernate.one-to-many
	 * 	class="com.ixravik.da.CategoryOptions"
	 * @return Returns the categoryOptions.
	 */

	public List getCategoryOptions()
	{
		return categoryOptions;
	}

	/**
	 * @param categoryOptions The categoryOptions to set.
	 */
	public void setCategoryOptions(List categoryOptions)
	{
		this.categoryOptions = categoryOptions;
	}

	/**
	 * @hibernate.bag 
	 * 	cascade="none"
	 * 	inverse="true"
	 * @hibernate.key
	 * 	column="category_id"
	 * @hibernate.one-to-many
	 * 	class="com.ixravik.da.news.News"
	 */
	public List getNews()
	{
		return news;
	}
	/**
	 * @param news The news to set.
	 */
	public void setNews(List news)
	{
		this.news = news;
	}
	
	/**
	 * @hibernate.bag 
	 * 	cascade="none"
	 * 	inverse="true"
	 * @hibernate.key
	 * 	column="category_id"
	 * @hibernate.one-to-many
	 * 	class="com.ixravik.da.proposal.Proposal"
	 */
	public List getProposals()
	{
		return proposals;
	}
	/**
	 * @param proposals The proposals to set.
	 */
	public void setProposals(List proposals)
	{
		this.proposals = proposals;
	}
	
	
	/**
	 * @hibernate.id
	 *  column = "id"
	 *  generator-class="native"
	 *  type = "java.lang.Integer"
	 */
	public Integer getId()
	{
		return id;
	}
	/**
	 * @param id The id to set.
	 */
	public void setId(Integer id)
	{
		this.id = id;
	}
	/**
	 * @hibernate.property
	 *  column = "name" 
	 */
	public String getName()
	{
		// A root has no stored display name; its label comes from the supplier's data, so a root
		// needs a supplier with supplier data loaded.
		if( isRoot() )
			return getSupplier().getSupplierData().getCategoriesLabel();

		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	/**
	 * @hibernate.property
	 *  column = "description" 
	 */
	public String getDescription()
	{
		return description;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	/**
	 * @hibernate.property
	 *  column = "pos" 
	 */
	public int getPosition()
	{
		return position;
	}
	/**
	 * @param position The position to set.
	 */
	public void setPosition(int position)
	{
		this.position = position;
	}
	
	/**
	 * @hibernate.property
	 *  column = "restriction"
	 * @return Returns the restriction.
	 */
	public int getRestriction()
	{
		return restriction;
	}
	/**
	 * @param restriction The restriction to set.
	 */
	public void setRestriction(int restriction)
	{
		this.restriction = restriction;
	}
	

	/**
	 * @hibernate.property column = "updated" not-null="true"
	 * @return Returns the updated.
	 */
	public Date getUpdated()
	{
		return updated;
	}
	/**
	 * @param updated The updated to set.
	 */
	public void setUpdated(Date updated)
	{
		this.updated = updated;
	}
	/**
	 * @hibernate.property column = "created" not-null="true"
	 * @return Returns the created.
	 */
	public Date getCreated()
	{
		return created;
	}
	/**
	 * @param created The created to set.
	 */
	public void setCreated(Date created)
	{
		this.created = created;
	}
	/**
	 * @hibernate.many-to-one column = "supplier_id" not-null="true" 
	 * @return Returns the supplier.
	 */
	public Organisation getSupplier()
	{
		return supplier;
	}
	/**
	 * @param supplier The supplier to set.
	 */
	public void setSupplier(Organisation supplier)
	{
		this.supplier = supplier;
	}
	/**
	 * @hibernate.many-to-one column = "parent_category_id"
	 * @return Returns the parent.
	 */
	public Category getParent()
	{
		return parent;
	}
	/**
	 * @param parent The parent to set.
	 */
	public void setParent(Category parent)
	{
		this.parent = parent;
	}
	
	
	// essential methods
	public String toString() {
		return new ToStringBuilder(this).append("id", getId() ).toString();
	}

	/**
	 * Identity is the database id only. Two unsaved categories with null ids compare equal,
	 * because EqualsBuilder treats two nulls as equal.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof Category) ) return false;
		Category castOther = (Category) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
			.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}
	
	
	public boolean isRoot()
	{
		// Only the parent link decides this; the name and position play no part.
		return getParent() == null;
	}
	
	
	
	/**
	 * Registers an observer for the static cache observable, which receives the moved category
	 * after each move method.
	 */
	public static void addCacheObserver( Observer obvsr )
	{
	    cache.addObserver( obvsr );
	}

	public boolean isDescendantOrSelfOf( Category parent ) 
	{
		// True when the categories are equal by id, or when parent appears among this category's
		// ancestors.
		return equals( parent ) || isDescendantOf( parent );
	}

	public boolean isDescendantOf( Category parent )
	{
		// Walks up the parent chain and compares by id; the category itself does not count, and a
		// null argument never matches a non-null parent.
		Category curParent = getParent();
		for( ; curParent != null; curParent = curParent.getParent() )
			if( curParent.equals( parent ) )
				return true;
		return false;
	}
	
	public String pathToString2( List path ) {
		StringBuffer buf = new StringBuffer();
		// Joins names with "/", for example root label, A and B give "Label/A/B". An empty list
		// throws, because get(0) is read unconditionally.
		buf.append(  ((Category)path.get(0)).getName() );
		for( Iterator it = path.subList( 1, path.size() ).iterator(); it.hasNext(); ) {
			buf.append( "/").append( ((Category)it.next()).getName() );
		}
		return buf.toString();
	}
	
	public String getFullPathStr() {
		return pathToString2( getFullPath() );
	}
	
	
	// returns a html line of the escaped names of the given categories,
	// each followed by the separator
	public String pathToHTML( List path, String sep )
	{
		StringBuffer buf = new StringBuffer();
		for( Iterator it = path.iterator(); it.hasNext(); ) 
			buf.append( MarkupUtil.escapeHtml( ((Category)it.next()).getName() ) ).append( sep );
		
		return buf.toString();			
	}
	
	// returns a html line joined from category names 
	// on the path from the root category to this category inclusive
	public String getFullPathHTML()
	{
		List path = getFullPath();
		// Ancestors are escaped and each is followed by " > ", then this category's name is
		// bolded. Root, A and B give "Label > A > <b>B</b>".
		return pathToHTML( path.subList( 0, path.size() - 1 ), " > " ) + "<b>" +	MarkupUtil.escapeHtml( getName() ) + "</b>";
	}

	public String getLinkedPathHTML( String url, String sep,
			boolean pEnableLink )
	{
		List path = getFullPath();
		// Drops the last element, which is always this category, so the loop renders only
		// ancestors.
		path = path.subList( 0, path.size() - 1 );

		StringBuffer bufPath = new StringBuffer();

		String html, label, strip = "";
		for( Iterator it = path.iterator(); it.hasNext(); ) {
			Category cur = (Category) it.next();
			label = MarkupUtil.escapeHtml( cur.getName() );
			String id = cur.getId().toString();
			// The id is appended straight to url, so url must already end where the id belongs,
			// such as a query parameter prefix.
			html = "<a href='" + url + id + "'>" + label + "</a> " + sep
					+ '\n';
			bufPath.append( html );
		}
		// Chooses whether the final, bold element is also a link; the two-argument overload passes
		// false.
		if( pEnableLink ) {
			label = MarkupUtil.escapeHtml( getName() );
			String id = getId().toString();
			html = "<a href='" + url + id + "'><b>" + label + "</a></b>\n";
			bufPath.append( html );
		}
		else
		{
			label = MarkupUtil.escapeHtml( getName() );
			html = "<b>" + label + "</b>\n";
			bufPath.append( html );
		}
		return bufPath.toString();
	}
	
	public String getLinkedPathHTML( String url, String sep)
	{
		return getLinkedPathHTML(url, sep, false);			
	}
	
	
	// returns a list of Category objects on the path from the root
	// category to this category inclusive
	public List getFullPath()
	{
		// Prepends each ancestor while walking up, so the list runs root first and ends with this
		// category; it is never empty.
		LinkedList lst = new LinkedList();		
		lst.add( this );
		for( Category cur = getParent(); cur != null; cur = cur.getParent() )
			lst.addFirst( cur );		
		return lst;
	}	

	// returns a list of ids of category objects on the path from the root
	// category to this category inclusive
	public List getFullPathIds() {
		// Same order as getFullPath, root id first.
		List path = getFullPath();
		List idPath = new ArrayList( path.size() );
		for( Iterator it = path.iterator(); it.hasNext(); ) 
			idPath.add( ((Category)it.next()).getId() );

		return idPath;
	}
	
	/**
	 * Opens or closes a gap of size positions for every supplier category at or after pos. Two SQL
	 * forms are needed because a negative int concatenated to the column name already carries its
	 * minus sign ("pos-3"), while a positive one needs an explicit "+".
	 */
	private static final void adjustSpaceAt( Integer supId, int pos, int size, Connection conn ) throws SQLException {
        // if adding space only
	    if( size >= 0 ) {
            conn.createStatement().execute(
                    "UPDATE " + TABLE_NAME	+
                    " SET " + POSITION + "=" + POSITION + "+" + size + 
                    " WHERE " + SUPPLIER_ID + "=" + supId + " AND " +
                    POSITION + ">=" + pos );            
        }
        else {
            // shift positions by 'size' elements
            conn.createStatement().execute(
                    "UPDATE " + TABLE_NAME	+
                    " SET " + POSITION + "=" + POSITION + size + 
                    " WHERE " + SUPPLIER_ID + "=" + supId + " AND " +
                    POSITION + ">=" + pos );	        
        }
 	}

	/**
	 * Shifts the positions of exactly the listed category ids by size, all within one supplier;
	 * the ids are written into the SQL as a comma-separated IN list.
	 */
	private static final void adjustPositions( Integer supId, List idPath, int size, Connection conn ) throws SQLException {
		// create comma-separated list of ids
		StringBuffer bufPath = new StringBuffer();
		for( Iterator it = idPath.iterator(); it.hasNext(); ) {
			bufPath.append( it.next().toString() );
			if( it.hasNext() )
				bufPath.append(',');
		}
		// Negative sizes supply their own minus sign when concatenated; positive ones need the "+"
		// added in the other branch.
		if( size <= 0 ) {
			conn.createStatement().execute(
					"UPDATE " + TABLE_NAME + 
					" SET " + POSITION + "=" + POSITION + size + 
					" WHERE " + SUPPLIER_ID + "=" + supId + " AND " +
					ID + " IN (" + bufPath.toString() + ')' );
		}
		else {
			conn.createStatement().execute(
					"UPDATE " + TABLE_NAME + 
					" SET " + POSITION + "=" + POSITION + "+" + size + 
					" WHERE " + SUPPLIER_ID + "=" + supId + " AND " +
					ID + " IN (" + bufPath.toString() + ')' );
		}
	}

	/**
	 * Shifts every supplier category whose position lies in the half-open range [start, end) by
	 * shift, using the same sign handling as adjustPositions.
	 */
	private static final void adjustPositionRange( Integer supId, int start, int end, int shift, Connection conn ) throws SQLException {
		if( shift <= 0 ) {
			conn.createStatement().execute(
					"UPDATE " + TABLE_NAME + 
					" SET " + POSITION + "=" + POSITION + shift + 
					" WHERE " + SUPPLIER_ID + "=" + supId + " AND " +
					POSITION + ">=" + start + " AND " + POSITION + "<" + end );
		} 
		else 
		{
			conn.createStatement().execute(
					"UPDATE " + TABLE_NAME + 
					" SET " + POSITION + "=" + POSITION + "+" + shift + 
					" WHERE " + SUPPLIER_ID + "=" + supId + " AND " +
					POSITION + ">=" + start + " AND " + POSITION + "<" + end );
		}
	}

	/**
	 * Scans the parent's child nodes in the supplier's CategoryTree and returns the category just
	 * before this one. It returns null when this is the first child, when it is not found, or when
	 * the parent node has no child list.
	 */
	public Category getPrevSibling() throws Exception
	{
		Category parent = getParent();
		CategoryTree tree = getSupplier().getCategoryTree();
		CategoryTreeNode parNode = tree.getNode( parent );
		List lst = parNode.getChildren();
		if( lst != null ) {
			Category prev = null;
			for( Iterator it = lst.iterator(); it.hasNext(); ) {
				CategoryTreeNode scanNode = (CategoryTreeNode) it.next();
				Category scanCat = (Category) scanNode.getCategory();
				if( scanCat.equals( this ) ) {
					return prev;
				}
				prev = scanCat;
			}
		}
		return null;
	}
	
	/**
	 * Mirror of getPrevSibling: returns the child right after the match, or null when this is last
	 * or absent.
	 */
	public Category getNextSibling() throws Exception
	{
		Category parent = getParent();
		CategoryTree tree = getSupplier().getCategoryTree();
		CategoryTreeNode parNode = tree.getNode( parent );
		List lst = parNode.getChildren();
		if( lst != null ) {
			for( Iterator it = lst.iterator(); it.hasNext(); ) {
				CategoryTreeNode scanNode = (CategoryTreeNode) it.next();
				Category scanCat = (Category) scanNode.getCategory();
				if( scanCat.equals( this ) ) {
					if( it.hasNext() ) {
						return (Category) ((CategoryTreeNode)it.next()).getCategory();
					}
					return null;
				}
			}
		}
		return null;
	}

	public void moveUp() throws Exception
	{
		Session hbs = SessionHolder.getSession();
		Connection conn = hbs.connection();

		conn.setAutoCommit( false );
		try {
			Category prev = getPrevSibling();
			if( prev != null ) {
				// The sibling blocks are swapped by shifting each block's ids by the other's size.
				// With prev at 3 and size 2 and self at 5 and size 3, self's rows go to 3..5 and
				// prev's to 6..7.
				Integer supId = getSupplier().getId();
				CategoryTree tree = getSupplier().getCategoryTree();
				List prevPath = tree.categoryIds( prev );
				List selfPath = tree.categoryIds( this );
				// shift up all subtree-ids belonging to self's branch
				adjustPositions( supId, selfPath, -prevPath.size(), conn );
				// shift down all subtree-ids belonging to previous branch
				adjustPositions( supId, prevPath, selfPath.size(), conn );
			}
			conn.commit();
		} catch( SQLException sqlex ) {
			conn.rollback();
			throw sqlex;
		}	
		// Runs after the commit even when there was no previous sibling and nothing changed.
		cache.notifyObservers( this );
	}

	/**
	 * Mirror of moveUp: self's block moves down by the next sibling's size, and the next sibling's
	 * block moves up by self's size.
	 */
	public void moveDown() throws Exception
	{
		Session hbs = SessionHolder.getSession();
		Connection conn = hbs.connection();

		conn.setAutoCommit( false );
		try {
			Category next = getNextSibling();
			if( next != null ) {
				Integer supId = getSupplier().getId();
				CategoryTree tree = getSupplier().getCategoryTree();
				List nextPath = tree.categoryIds( next );
				List selfPath = tree.categoryIds( this );
				// shift down all subtree-ids belonging to self's branch
				adjustPositions( supId, selfPath, nextPath.size(), conn );
				// shift up all subtree-ids belonging to next branch
				adjustPositions( supId, nextPath, -selfPath.size(), conn );
			}
			conn.commit();
			// Here the notification sits inside the try, so it is skipped when the SQL fails and
			// is rolled back.
			cache.notifyObservers( this );
		} catch( SQLException sqlex ) {
			conn.rollback();
			throw sqlex;
		}
	}

	/**
	 * Delegates to the supplier's CategoryTree to list cat and everything beneath it.
	 */
	public static List listCategoriesBranch( Category cat ) throws Exception
	{
	    return cat.getSupplier().getCategoryTree().subtreeCategories( cat );
	}

	/**
	 * Returns private as soon as this category or any ancestor is private, walking up to the root;
	 * otherwise public.
	 */
	public int getEffectiveRestriction()
	{
	    if( restriction == RESTRICTION_PRIVATE )
	        return RESTRICTION_PRIVATE;
	    
	    Category parent = getParent();
	    for( ; parent != null; parent = parent.getParent() )
	    {
	       if( parent.getRestriction() == RESTRICTION_PRIVATE ) {
	           return RESTRICTION_PRIVATE;
	       }
	    }
	    
	    return RESTRICTION_PUBLIC;
	}
		
	/**
	 * Reports only this category's own setting; getEffectiveRestrictionLabel accounts for
	 * ancestors.
	 */
	public String getRestrictionLabel()
	{
		return getRestriction() == RESTRICTION_PRIVATE ? RESTRICTED_LABEL : PUBLIC_LABEL;
	}

	public String getEffectiveRestrictionLabel()
	{
		return getEffectiveRestriction() == RESTRICTION_PRIVATE ? RESTRICTED_LABEL : PUBLIC_LABEL;
	}

        /**
         * Depth by recursion up the parent chain: root 0, its children 1, and so on.
         */
        public int getLevel()
        {
            if( isRoot() )
                return 0;
            else
                return getParent().getLevel() + 1;
        }

    /**
     * Places this category structure on supplied position 
     * as a first child of other parent.
     * @param dist new parent category
     */
    public void placeAsFirstChildOf( Category dist ) throws Exception
    {
        
        // get source id list
        CategoryTree sup = getSupplier().getCategoryTree();
        // Ids of this category and its subtree; their count is the length of the block being
        // moved.
        List srcPath = sup.categoryIds( this );
        // identify shifting zone and shift length
        int start = 0;
        int end = 0;
        int shift = 0;
        // Destination after self, for example self at 2 with size 3 and dist at 6: rows 5..6 shift
        // by -3 to 2..3, then self's block shifts by +2 to 4..6, directly after dist at 3.
        if( dist.getPosition() > getPosition() ) {
            start = getPosition() + srcPath.size();
            end = dist.getPosition() + 1;
            shift = -srcPath.size();
        }
        else {
            // Destination before self, for example dist at 1 and self at 4 with size 2: rows 2..3
            // shift by +2 to 4..5, then self's block shifts by -2 to 2..3, just after dist.
            start = dist.getPosition() + 1;
            end = getPosition();
            shift = srcPath.size();
        }
        
        // move
        setParent( dist );
        
        Session hbs = SessionHolder.getSession();
        Connection conn = hbs.connection();
        conn.setAutoCommit( false );
        try {
            // updateParent reads getParent(), so setParent must run before it; both SQL updates
            // commit or roll back together.
            updateParent( conn );
            swapRanges( start, end, shift, srcPath, conn );
            conn.commit();
        } catch( SQLException sqlex ) {
            conn.rollback();
            throw sqlex;
        }
        
        // Observers are told after a successful commit only, since an SQLException is rethrown
        // before this line.
        cache.notifyObservers( this );
    }

    /**
     * Writes only the parent column for this row through raw SQL; getParent() must be non-null
     * here.
     */
    private final void updateParent( Connection conn ) throws SQLException {
        conn.createStatement().execute(
                "UPDATE "+TABLE_NAME+" SET "+PARENT_ID+"="+getParent().getId()+
                " WHERE "+ID+"="+getId() );
    }
    
    public void placeAfter( Category dist ) throws Exception {
        
        // Placing a category after itself, or after the sibling already in front of it, leaves the
        // order unchanged, so it returns before any SQL runs.
        if( equals( dist ) )
            return;
        Category prev = getPrevSibling();
        if( dist.equals( prev ) )
            return;
        
        // get source id list
        CategoryTree sup = getSupplier().getCategoryTree();
        List srcPath = sup.categoryIds( this );
        // get destination id list
        List distPath = sup.categoryIds( dist );
        // identify shifting zone and shift length
        int start = 0;
        int end = 0;
        int shift = 0;
        // Destination after self, for example self at 2 with size 2 and dist at 5 with size 3:
        // rows 4..7 shift by -2 to 2..5, then self shifts by +4 to 6..7, right after dist's block.
        if( dist.getPosition() > getPosition() ) {
            start = getPosition() + srcPath.size();
            end = dist.getPosition() + distPath.size();
            shift = -srcPath.size();
        }
        else {
            // Destination before self, for example dist at 1 with size 2 and self at 5 with size
            // 1: rows 3..4 shift by +2 to 4..5, then self shifts by -2 to 3.
            start = dist.getPosition() + distPath.size();
            end = getPosition();
            shift = srcPath.size();
        }
        
        // move
        setParent( dist.getParent() );
        
        Session hbs = SessionHolder.getSession();
        Connection conn = hbs.connection();
        conn.setAutoCommit( false );
        try {
            // The parent is changed to dist's parent, so the category becomes dist's sibling
            // whatever its old parent was.
            updateParent( conn );
            swapRanges( start, end, shift, srcPath, conn );
            conn.commit();
        } catch( SQLException sqlex ) {
            conn.rollback();
            throw sqlex;
        }
        
        cache.notifyObservers( this );        
    }
    
    /**
     * Moves the intervening range by shift, then moves self's block the opposite way by the width
     * of that range. The range test uses positions, and self's block lies outside [start, end), so
     * it is never shifted twice.
     */
    private final void swapRanges( int start, int end, int shift, List srcPath, Connection conn ) throws SQLException
    {
        Integer supId = getSupplier().getId();
        // shift zone
        if( start < end ) {
            // When start is not below end, nothing lies between the block and its target, and the
            // positions stay as they are.
            adjustPositionRange( supId, start, end, shift, conn );
            // A negative shift means the range moved back, so self's block moves forward, and the
            // reverse.
            int selfShift = (shift <= 0 ) ? 1 : -1;
            adjustPositions( supId, srcPath, selfShift*(end-start), conn );
            // keep the loaded position in step with the row so a later flush writes the same value
            setPosition( getPosition() + selfShift*(end-start) );
        }
    }

    /**
     * Ordering by position returns a supplier's categories in tree order.
     */
    public static List getSupplierCategories( Integer supId ) throws HibernateException {
    	return QueryUtil.list(
    			"select c from com.ixravik.da.Category c where c.supplier.id=? order by c.position", 
				supId.intValue() );
    }

	public static Category get( Integer id ) throws HibernateException {
		// Returns null when no category has the given id.
		return (Category) QueryUtil.uniqueResult( 
				"select c from com.ixravik.da.Category c where c.id=?",
				id.intValue() );
	}
	    
	public static Category get( String id ) throws HibernateException {
		// Parses the string as an integer, so non-numeric input throws NumberFormatException.
		return get( new Integer( id ) );
	}
	

	public CategoryOptions getUserOptions( User user ) throws HibernateException {
		// Looks up the stored options for this user and category.
		CategoryOptions opts = (CategoryOptions) QueryUtil.uniqueResult( 
				"select co from com.ixravik.da.CategoryOptions co " +
				" where co.user.id=? and co.category.id=?", 
				new Object[] { user.getId(), getId() }, 
				new Type[] { Hibernate.INTEGER, Hibernate.INTEGER } );
		
		// Without stored options, a fresh object with all four watch modes set to no-watch is
		// built and turned into its effective form; nothing here saves it.
		if( opts == null ) {
			 opts = new CategoryOptions( user, this, 
					 WatchMode.MODE_NOWATCH, WatchMode.MODE_NOWATCH,
					 WatchMode.MODE_NOWATCH, WatchMode.MODE_NOWATCH );
			opts = opts.getEffective();
		}
		return opts;		
	}
    
	/**
	 * Request summary objects collection associated with this category
	 * @hibernate.bag
	 * 	cascade="none"
	 * 	inverse="true"
	 * @hibernate.key
	 * 	column="category_id"
	 * @hibernate.one-to-many 
	 * 	class="com.ixravik.da.request.Request"
	 */
	public List getRequests()
	{
		return requests;
	}
	
	public void setRequests(List requests)
	{
		this.requests = requests;
	}

	    
    /**
     * Serialises under the default element name "category".
     */
    public String toXML() {
        return toXML( "category" );
    }

    public String toXML( String elName ) {
        XmlWriter w = 
            new XmlWriter();
        w.startElement( elName );
        toXMLInner( w );
        w.endDocument();
        return w.toString();
    }
	    
    /**
     * A null id becomes an empty attribute. The path element calls getName on every ancestor, so
     * the root's supplier must be loaded.
     */
    public void toXMLInner( XmlWriter w ) {
        // add values of this object
        w.attribute( "id", id == null ? "" : id.toString() ).
          element( "name", name ).
          element( "description", description ).
          element( "position", position ).
          element( "restriction", restriction ).
          attribute( "updated", updated ).
          attribute( "created", created ).
          element( "path", getFullPathStr() );
        // add supplier
        w.startElement( "supplier" );
        // The supplier element is always written, and left empty when there is no supplier.
        if( supplier != null )
            supplier.toXMLInner( w );
        w.endElement();
        // add parent
        w.startElement( "parent" );
        // Recursing into the parent nests every ancestor up to the root inside successive parent
        // elements.
        if( parent != null )
            parent.toXMLInner( w );
        w.endElement();
    }

    public CategoryStatistics calcStatistics() throws Exception {
        // Loads a CategoryTree through CategoryTree.load for the supplier instead of using the
        // supplier's own getCategoryTree.
        CategoryTree catTree = CategoryTree.load( getSupplier() );
        
        // ids of this category and its whole subtree
        List scanCats = catTree.categoryIds(this);
        
        int reqCount = 0;
        int propCount = 0;
        int newsCount = 0;
        
        // count requests in subtree
        Session sess = SessionHolder.getSession();
        Query rq = sess.createQuery( 
                "select count(*) from com.ixravik.da.request.Request r " +
                "where r.supplier.id=:supId and r.category.id in (:catIds)" );
        rq.setParameter( "supId", getSupplier().getId() );
        rq.setParameterList( "catIds", scanCats );
        // Each count query returns a single row; the result is cast to Integer.
        reqCount = ((Integer)rq.iterate().next()).intValue();
        
        // count proposals in subtree
        rq = sess.createQuery( 
                "select count(*) from com.ixravik.da.proposal.Proposal p " +
                "where p.supplier.id=:supId and p.category.id in (:catIds)" );
        rq.setParameter( "supId", getSupplier().getId() );
        rq.setParameterList( "catIds", scanCats );
        propCount = ((Integer)rq.iterate().next()).intValue();
        
        // count news in subtree
        rq = sess.createQuery( 
                "select count(*) from com.ixravik.da.news.News n " +
                "where n.supplier.id=:supId and n.category.id in (:catIds)" );
        rq.setParameter( "supId", getSupplier().getId() );
        rq.setParameterList( "catIds", scanCats );
        newsCount = ((Integer)rq.iterate().next()).intValue();
        
        // The subtree list includes this category, so subtracting one gives all descendants, not
        // only direct children.
        return new CategoryStatistics( scanCats.size() - 1, reqCount, propCount, newsCount );
    }
	
	/**
	 * No-argument constructor, kept empty.
	 */
	public Category()
	{
		
	}

	/**
	 * Sets the owner and the parent only; a null parent makes a root, and the other fields keep
	 * their defaults.
	 */
	public Category( Organisation sup, Category parent )
	{
		supplier = sup;
		this.parent = parent;
	}

	
}
