package com.ixravik.da.request;

import com.ixravik.da.Organisation;
import com.ixravik.da.SortableItem;
import com.ixravik.util.QueryUtil;
import com.ixravik.util.XmlWriter;

import java.io.Serializable;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A list value for a request type.
 * A supplier can add request types.
 */
public class RequestType extends SortableItem implements Serializable{


   // icon filename of the default enhancement and bug icons. 
   protected static final String DEFAULT_TYPE_BUG_ICON = "bug.gif";
   protected static final String DEFAULT_TYPE_ENH_ICON = "enh.gif";
   
   private Integer id;
   private String colour;
   private String name;
   private String iconMimeType;
   private boolean active;
   private String iconFileName;
   private String shortName;
   private String defaultIconFileName;

   
   /**
    * @return Id
    */
   public Integer getId() {
      return this.id;
   }

   /**
    * @param id id
    */
   public void setId( Integer id ) {
      this.id = id;
   }

   /**
    * @return Colour
    */
   public String getColour() {
      return this.colour;
   }

   /**
    * @param colour Colour
    */
   public void setColour( String colour ) {
      this.colour = colour;
   }

   /**
    * @return Name
    */
   public String getName() {
      return this.name;
   }

   /**
    * @param name Name
    */
   public void setName( String name ) {
      this.name = name;
   }

   /**
    * @return Icon Mime Type
    */
   public String getIconMimeType() {
      return this.iconMimeType;
   }

   /**
    * @param iconMimeType Icon Mime Type
    */
   public void setIconMimeType( String iconMimeType ) {
      this.iconMimeType = iconMimeType;
   }

   /**
    * @return Active
    */
   public boolean isActive() {
      return this.active;
   }

   /**
    * @param active Active
    */
   public void setActive( boolean active ) {
      this.active = active;
   }

   /**
    * @return Icon File Name
    */
   public String getIconFileName() {
      return this.iconFileName;
   }

   /**
    * @param iconFileName Icon File Name
    */
   public void setIconFileName( String iconFileName ) {
      this.iconFileName = iconFileName;
   }

   /**
    * @return Short Name.
    */
   public String getShortName() {
      return this.shortName;
   }

   /**
    * @param shortName Short Name
    */
   public void setShortName( String shortName ) {
      this.shortName = shortName;
   }

   /**
    * 
    * @return The default icon file name for this type.
    */
   public String getDefaultIconFileName() {
      return this.defaultIconFileName;
   }

   /**
    * @param defaultIconFileName The default icon file name for this type.
    */
   public void setDefaultIconFileName( String defaultIconFileName ) {
      this.defaultIconFileName = defaultIconFileName;
   }

   /** 
    * info method.
    * Not including the default icon field !
    *  
    * @return String
    */
   public String toString() {
      return new ToStringBuilder( this )
         .append( "id", getId() )
         .toString();
   }

   /** 
    *  equals method.
    *  Independent of relation values.
    */
   public boolean equals( Object other ) {
      // Identity is the id alone. Two unsaved types, both with a null id, compare equal, and a
      // null argument returns false here.
      if ( !( other instanceof RequestType ) ) {
         return false;
      }
      RequestType castOther = ( RequestType ) other;
      return new EqualsBuilder()
         .append( this.getId(), castOther.getId() )
         .isEquals();
   }

   /**
    * hashCode method.
    *  
    * @return hash code
    */
   public int hashCode() {
      // Built from the id only, to match equals. The hash changes when the id is set, so an
      // instance put in a hashed collection before that is filed under its old hash.
      return new HashCodeBuilder()
         .append( getId() )
         .toHashCode();
   }

   /**
    * Saves the default Bug and Enhancement request types for the given supplier.
    */
   public static void addDefaultTypes(Organisation supplier, Session s) throws HibernateException {
      // Positions 1 and 2 put Bug first in the supplier's list. The short constructor also makes
      // both active and black, with no uploaded icon or mime type.
      RequestType bug = new RequestType("Bug", 1, "BUG", DEFAULT_TYPE_BUG_ICON, supplier);
      RequestType enh = new RequestType("Enhancement", 2, "ENH", DEFAULT_TYPE_ENH_ICON, supplier);
      s.save(bug);
      s.save(enh);
   }

   /**
    * Can this request type be deleted ?
    * -- i.e. are no requests associated with the request type.
    */
   public boolean canDelete( Session s ) throws HibernateException {
      int cnt = 0;
      // A count query always yields one row, so next() is safe. Any request of this type, active
      // or not, blocks deletion.
      cnt = ( ( Integer ) s.iterate( "select count(*) from com.ixravik.da.request.Request r where r.type.id=?", this.getId(), Hibernate.INTEGER ).next() ).intValue();
      return ( cnt == 0 );
   }

   /**
    * Get all request types of a supplier.
    * @param supplier the supplier to list the request types for.
    */
   public static List getTypes( Organisation supplier ) throws HibernateException {
      // Sorted by listPos, the order shown to users. A null supplier or supplier id throws a
      // NullPointerException.
      return QueryUtil.list(
         "select t from com.ixravik.da.request.RequestType t where t.supplier.id=? order by t.listPos",
         supplier.getId().intValue()
      );
   }

   /**
    * @param id
    * @param supId
    * @return filename as sup_ + supId.toString() + _type_ + id.toString + .icon
    */
   public static String composeIconFileName( Integer id, Integer supId ) {
      // For id 7 and supId 3 this gives "sup_3_type_7.icon". A null id or supId is written as
      // "null" in the name.
      return "sup_" + supId + "_type_" + id + ".icon";      
   }   
   
   /**
    * @return filename as sup_ + supId.toString() + _type_ + id.toString + .icon 
    */
   public String composeIconFileName() {
      // Needs a supplier with an id; a null supplier throws a NullPointerException.
      return composeIconFileName( getId(), getSupplier().getId() ); 
   }
   
   /** Get instance of class by id */
   public static RequestType getById( int id ) throws HibernateException {
      return ( RequestType )QueryUtil.uniqueResult("from com.ixravik.da.request.RequestType where id=?",id);
   }  
   
   public static RequestType getById( String id ) throws HibernateException{
      // A null or non-numeric string throws NumberFormatException.
      return getById(Integer.parseInt(id));
   }

   /**
    * @return "type" as default xml element name.
    */
   public String getItemName() { return "type"; }
   
   /**
    * Outputs xml, with name of 'type' as the enclosing element.
    * 
    * @see #toXML(String)
    */
   public String toXML() {
      return toXML( "type" );
   }   
   
   /**
    * Outputs xml with given name as the enclosing element.
    * 
    * @see #toXMLInner(XmlWriter)
    */
   public String toXML( String tagName ) {
      XmlWriter xw = new XmlWriter();
      xw.startElement( tagName );
      toXMLInner( xw );
      xw.finish();
      return xw.toString();
   }   
   
   public void toXMLInner( XmlWriter xw ) {
      // A null id is written as an empty element, not left out, so the element list stays fixed.
      xw.element( "id", id==null?"":id.toString() )
        .textElement( "name", name )
        .textElement( "colour", colour )
        .textElement( "iconMimeType", iconMimeType )
        .textElement( "iconFileName", iconFileName )
        .element( "active", active )
        .textElement( "shortName", shortName )
        .textElement( "defaultIconFileName", defaultIconFileName );
      // The supplier element is always written, and is empty when there is no supplier.
      xw.startElement( "supplier" );
      {
         if ( supplier != null ) {
            supplier.toXMLInner( xw );
         }
      } xw.endElement(); // supplier
   }
   
   public RequestType( String name, int listPos, String shortName, String defaultIconFileName, Organisation supplier ) {
      // Defaults: colour black, no mime type, active, no uploaded icon file name.
      this( name, listPos, shortName, defaultIconFileName, "black", null, true, null, supplier );
   }      

   public RequestType( String name, int listPos, String shortName, String defaultIconFileName, 
                       String colour, String iconMimeType, boolean active, String iconFileName, Organisation supplier ) {
      this.colour = colour;
      this.name = name;
      this.iconMimeType = iconMimeType;
      this.active = active;
      this.iconFileName = iconFileName;
      // listPos and supplier are declared outside this class.
      this.listPos = listPos;
      this.shortName = shortName;
      this.defaultIconFileName = defaultIconFileName;
      this.supplier = supplier;
   }   
   
   public RequestType( Organisation supplier ) {
      this();
      this.supplier = supplier;
   }
   
   /**
    * Colour starts as an empty string, not null. Every other field starts null or false, so a new
    * type is inactive.
    */
   public RequestType() {
      this.colour = "";
   }
}
