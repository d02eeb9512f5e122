/*
 * Renders a category tree to a Writer by walking the nodes pre-order from the root and handing
 * each visible node's details to a pluggable CategoryRenderer. The view holds the root node and
 * its supplier, the selected category id, a sorted set of expanded category ids kept as strings,
 * and the expandAll and hideLeaves flags. The expanded set can be filled from a comma-separated
 * string, from single ids, or from the ancestors of the selected category. A renderer must be set
 * before render, and root must be set through the role constructor or setRoot.
 */
package com.ixravik.web.super_;

import com.ixravik.UserRole;
import com.ixravik.da.Category;
import com.ixravik.da.Organisation;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

import net.sf.hibernate.HibernateException;

public class CategoryTreeView
{
  // Inner classes ------------------------------------------------------------------

  /**
   * Category Rendering callback interface
   */
  public interface CategoryRenderer
  {
    /**
     * Called once for each visible node, before any of that node's children, always with the same
     * Writer.
     */
    public void renderCategory( NodeInfo ni, Writer out ) throws IOException;
  }
  
  /**
   * Encapsulates the information about a tree node required to correctly render the node.
   */
  public static class NodeInfo
  {
    public Category category = null;
    /**
     * The same LinkedList that renderNode grows and shrinks during the walk, so it is only
     * accurate during this call. It holds one Boolean per non-root ancestor level, true where that
     * ancestor has more siblings after it.
     */
    public List     parents  = null;
    public boolean  last     = false;
    
    public boolean  selected    = false;
    public boolean  hasChildren = false;
    /**
     * Uses the same test renderNode uses to decide whether to descend, so it is always true for
     * the root.
     */
    public boolean  expanded    = false;
    public boolean hideLeaves = false;
    
    /**
     * This class never sets it, so it stays null.
     */
    public Object   userData   = null;
  }

  // Concrete Attributes/Fields -------------------------------------------------
  
  protected CategoryRenderer   renderer           = null;
  protected Organisation supplier           = null;
  protected com.ixravik.H.CategoryTreeNode  root               = null;
  protected int                count              = 0;
  protected String             selectedCategoryId = null;
  /**
   * Ids are strings in a TreeSet, so they iterate in lexicographic order: "10" comes before "9".
   */
  protected SortedSet           expandedIds        = null;
  protected boolean            expandAll          = false;
  protected boolean            hideLeaves = false;

  // Constructors/Destructors ---------------------------------------------------

  public CategoryTreeView( UserRole role )throws Exception
  {
    this.initFields();
    this.supplier = role.getHostOrg();
    this.root = role.getCategoryTree().getRoot();
  }
  
  public CategoryTreeView()
  {
    this.initFields();
  }
  
  // Public Methods -----------------------------------------------------------------

  public void setRoot( com.ixravik.H.CategoryTreeNode root ) throws SQLException
  {
    this.root = root;
    // The supplier always comes from the root's own category, replacing any supplier taken from a
    // role.
    this.supplier = ( (Category ) root.getCategory() ).getSupplier();
  }
  
  public com.ixravik.H.CategoryTreeNode getRoot( )
  {
    return this.root;
  }
  
  /**
   * Set the selected category and expand the path leading to it.
   */
  public void setSelectedCategory( Integer current ) 
    throws HibernateException
  {
    // current must not be null, or toString throws before any lookup.
    this.selectedCategoryId = current.toString();
    
    // Expand path to category
    Category currentCat = Category.get( current );
    if ( currentCat != null ) 
    {      
      // The path's last entry is dropped so that only the ancestors are expanded. A path of one
      // entry is kept, so that single category is added to the set.
      List parents = currentCat.getFullPath();
      // Remove current category from expanded
      if ( parents.size() > 1 )
      {
        parents.remove( parents.size()-1 );
      }
      
      Iterator itr = parents.iterator();
      while ( itr.hasNext() )
      {
        expandedIds.add( ( (Category) itr.next() ).getId().toString() );
      }      
    }
    else 
    {
      // An unknown id selects the supplier's root category instead. This needs supplier to be set.
      this.selectedCategoryId = this.supplier.getSupplierData().
        getRootCategory().getId().toString();
    }
  }
  
  public void setExpandedIds( String ids )
  {
    // Replaces the whole set. StringTokenizer skips empty tokens but does not trim, so "3,7,,12"
    // gives {"12","3","7"}.
    this.expandedIds.clear();
    if ( ids != null )
    {
      StringTokenizer tok = new StringTokenizer( ids, "," );
      while ( tok.hasMoreTokens() )
      {
        this.expandedIds.add( tok.nextToken() );
      }
    }
  }
  
  public void addExpanded( String id )
  {
    // Null or blank ids are ignored. Any other id is stored exactly as given, spaces included.
    if ( ( id != null ) && ! "".equals( id.trim() ) )
    {  
      this.expandedIds.add( id );
    }  
  }
  
  public void removeExpanded( String id )
  {
    if ( ( id != null ) && ! "".equals( id.trim() ) )
    {  
      this.expandedIds.remove( id );
    }  
  }
  
  public String getExpandedIds()
  {
    // Inverse of setExpandedIds. An empty set gives "".
    StringBuffer val = new StringBuffer( 100 );
    for ( Iterator itr = this.expandedIds.iterator();
          itr.hasNext(); )
    {
      val.append( itr.next() );
      if ( itr.hasNext() )
      {
        val.append( ',' );
      }
    }
    return val.toString();
  }
  
  public void setExpandAll( boolean val )
  {
    this.expandAll = val;
  }

  public void setHideLeaves( boolean val )
  {
    this.hideLeaves = val;
  }

  /**
   * Set the renderer object for the category nodes
   */
  public void setRenderer( CategoryRenderer renderer )
  {
    this.renderer = renderer;
  }
  
  // Protected Methods --------------------------------------------------------------

  protected int getDepth( com.ixravik.H.CategoryTreeNode node )
  {
    // A node where hasChildren() is false counts 0. Otherwise it counts 1 plus its deepest child, so
    // root, child, leaf gives 2.
    int depth = 0;
    int maxDepth = 0;
    if ( node.hasChildren() ) 
    {
      depth++;
      
      Iterator itr = node.getChildren().iterator();
      while ( itr.hasNext() ) 
      {
        int tmpDepth = getDepth( (com.ixravik.H.CategoryTreeNode) itr.next() );
        if ( tmpDepth > maxDepth ) 
        {
          maxDepth = tmpDepth;
        }
      }
      depth += maxDepth;
    }    
    return depth;
  }
  
  protected void renderNode( com.ixravik.H.CategoryTreeNode node, 
                             Writer out, 
                             LinkedList parents, 
                             boolean last ) throws IOException
  {    
    int depth = parents.size();
    
    Category category = (Category) node.getCategory();
    
    NodeInfo ni = new NodeInfo();
    
    ni.category = category;
    ni.parents = parents;
    ni.last = last;
    
    // Matches on the string form of the id, as setSelectedCategory stores it.
    ni.selected = category.getId().toString().equals( this.selectedCategoryId );
    ni.hasChildren = node.hasChildren();
    ni.expanded = 
            (
              this.expandAll || 
              category.isRoot() || 
              this.expandedIds.contains( category.getId().toString() )              
            );
    ni.hideLeaves = this.hideLeaves;
    
    this.renderer.renderCategory( ni, out );
    
    // Same test as ni.expanded. Children are walked only when the node has children and this is
    // true.
    boolean expanded = this.expandAll || 
                       this.expandedIds.contains( category.getId().toString() ) ||
            category.isRoot();
    
    if ( node.hasChildren() && expanded )
    {
      if ( ! category.isRoot() )
      {
        // Update parents list only if not on root category.
        parents.addLast( new Boolean( ! last ) );
      }
      Iterator itr = node.getChildren().iterator();
      while ( itr.hasNext() )
      { 
        com.ixravik.H.CategoryTreeNode nextNode = (com.ixravik.H.CategoryTreeNode) itr.next();
        renderNode( nextNode, 
                    out, 
                    parents, 
                    ! itr.hasNext() );
      }
      if ( ! category.isRoot() )
      {
        // Update parents list only if not on root category.
        parents.removeLast();
      }
    }
  }
 
  /**
   * Render the category tree view to the given writer.
   */
  public void render( Writer out ) throws IOException
  {
    // Render using pre-order recursive algorithm
    renderNode( this.root, out, new LinkedList(), false );
    
  }
  
  // Private Methods ----------------------------------------------------------------

  private final void initFields()
  {
    // Both constructors call this first, so the expanded set exists before any setter runs.
    this.expandedIds = new TreeSet();
    this.expandAll = false;
    this.hideLeaves = false;
  }
}
