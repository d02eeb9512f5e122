/*
 * One option of a choice custom field, with its label, ordering position and default flag, plus
 * static queries that load options by id or by field. getDefaultChoiceValue reads a list such as
 * getChoices returns and picks the label marked selected.
 */
package com.ixravik.da;


import com.ixravik.util.QueryUtil;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 *  This class represents a choice variant of a choice custom field.
 */

public class CustomFieldChoice implements Serializable {

   /** identifier field */
   protected Integer id = null;
   protected CustomField customField = null;
   /** choice variant label.
    */
   protected String label = null;
   /**
    * field contains ordering number value.
    * The bigger number is the later choice goes in the list.
    */
   protected int position = 0; 
   /** 
    * This choice is selected as default for its group.
    */
   protected boolean selected = false;


   /** constructor
    *
    */
   public CustomFieldChoice(String label, int position, boolean selected) {
      // id and customField are left null here and are set through their setters.
      this.label = label;
      this.position = position;
      this.selected = selected;
   }

   public CustomFieldChoice() {
   }
  
  public String toString() {
		return new ToStringBuilder(this)
			.append("id", getId())
			.toString();
	}

   public boolean equals(Object obj) {
   	    if (!(obj instanceof CustomFieldChoice))
            return false;
       
        CustomFieldChoice addr = (CustomFieldChoice)obj;

        return new EqualsBuilder().append(getId(), addr.getId()).isEquals();
   	}

   public int hashCode() {
   	    return new HashCodeBuilder()
   	    	.append(getId())
   	    	.toHashCode();
   	}

    
   public Integer getId()
   {
      return id;
   }
   public void setId(Integer id)
   {
      this.id = id;
   }
    
   public CustomField getCustomField()
   {
      return customField;
   }
  
   public void setCustomField(CustomField customField)
   {
      this.customField = customField;
   }
   
   public String getLabel()
   {
      return label;
   }
  
   public void setLabel(String label)
   {
      this.label = label;
   }
    
     
   public int getPosition()
   {
      return position;
   }
   public void setPosition(int position)
   {
      this.position = position;
   }
 
   
   public boolean isSelected()
   {
      return selected;
   }
   public void setSelected(boolean selected)
   {
      this.selected = selected;
   }

    
   
   //********************************************
   //   SQL QUERIES
   //********************************************
    
    public static CustomFieldChoice get(String s) throws HibernateException
    {
        // Integer.parseInt throws NumberFormatException for non-numeric text before the query
        // runs.
        return get(Integer.parseInt(s));
    }

    public static CustomFieldChoice get(int i) throws HibernateException
    {
        return (CustomFieldChoice)QueryUtil.uniqueResult(
            "select cfc from com.ixravik.da.CustomFieldChoice cfc " +
            " where cfc.id=?",
            i);
   }

   
   /**
    * Ordered by id, not by position; the field must be saved, since its id is unboxed with
    * intValue().
    */
   public static List getChoices(CustomField customField) throws HibernateException
   {
       return QueryUtil.list(
           "select cfc from com.ixravik.da.CustomFieldChoice cfc " +
           " where cfc.customField.id=? order by cfc.id",
           customField.getId().intValue());
   }

   /**
    * Returns the label of the first selected choice in list order, or null for a null list or when
    * none is selected. Example: choices B, C and D with C and D selected give C's label.
    */
   public static String getDefaultChoiceValue(List choices)
   {
       if (choices != null)
       {       
            CustomFieldChoice choice;
            for(Iterator i = choices.iterator(); i.hasNext();)
            {
                choice = (CustomFieldChoice)i.next(); 
                if (choice.isSelected())
                    return choice.getLabel(); 
            }
       }
       
       return null;
   }

}
