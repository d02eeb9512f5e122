/*
 * Supplier-defined form field and its static queries. The type string selects a boolean, text or
 * choice kind, and the int subtype is read against that type, so the same subtype value means a
 * different control for each type. getCustomFields filters by supplier and form usage, optionally
 * to active fields only. getChoices asks the ChoiceProvider that ChoiceProviderHolder picks for
 * this field, while deleteChoices removes the stored CustomFieldChoice rows.
 */
package com.ixravik.da;

import com.ixravik.util.QueryUtil;
import com.ixravik.B.QueryBuilder;
import com.ixravik.E.ObjectDeleter;
import com.ixravik.F.ChoiceProviderHolder;
import com.ixravik.F.ChoiceProvider;
import com.ixravik.da.request.Request;

import java.io.Serializable;
import java.util.List;

import net.sf.hibernate.HibernateException;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 *  This class represents a metadata field defined specifically for supplier needs.
 */

public class CustomField implements Serializable {

   /** checkbox subtype code
	 * if custom field type is BOOLEAN_TYPE
	 */
   public static final int SUBTYPE_BOOL_CHECKBOX = 0;   
   /** yes/no choices subtype code
    * if custom field type is BOOLEAN_TYPE
    */
   public static final int SUBTYPE_BOOL_CHOICES = 1;
   /** radiobuttons subtype code  
   * if custom field type is CHOICE_TYPE
   */
   public static final int SUBTYPE_CHOICE_RADIOBUTTONS = 0;
   /** combobox subtype code  
   * if custom field type is CHOICE_TYPE
   */
   public static final int SUBTYPE_CHOICE_COMBOBOX = 1;
   
   /**
    * Stored values of type; isBoolean, isText and isChoice compare against these.
    */
   public static final String BOOLEAN_TYPE = "boolean";
   public static final String TEXT_TYPE = "text";
   public static final String CHOICE_TYPE = "choice";
   
   /** The field will be used for request form */  
   public static final String USED_FOR_REQUESTS = "req";
   
   public static final int MAX_FIELDS_QTY = 15;   
   
   /** identifier field */
   protected Integer id;
   protected Organisation supplier;
   /** metadata field title.
    */
   protected String title; 
   /** mandatory property field type. can be one of:
    *  <ul>
    *      <li> BOOLEAN_TYPE
    *      <li> TEXT_TYPE
    *      <li> CHOICE_TYPE
    *  </ul>
    */
   protected String type; 
   /** 
    * height of the input area or dropdown list rows qty, depends on field type.
    */
   protected int inputHeight;
   /** 
    * width of the input area or dropdown list, depends on field type.
    */
   protected int inputWidth; 
   /** optional text which will be displayed near checkbox when this field
    *  is in checked state, usually text note of what current values means,
    *  e.g. "Positive".
    */ 
   protected String yesLabel; 
   /** can be one of:
    *  <ul>
    *     <li> SUBTYPE_BOOL_CHECKBOX 
    *     <li> SUBTYPE_BOOL_CHOICES
    *     <li> SUBTYPE_CHOICE_RADIOBUTTONS
    *     <li> SUBTYPE_CHOICE_COMBOBOX
    * </ul>
    */ 
   protected int subtype;
   /** The field is not shown to clients.
    */
   protected boolean hiddenFromClient;
   /** flag shows this field has to be filled in by a client
    */
   protected boolean mandatory;
   /** this field should be displayed to user
    */
   protected boolean active;
   /** 
    *  to which form this field belongs, e.g. USED_FOR_REQUESTS
    */
   protected String usedFor;
   /** optional text which will be displayed near checkbox when this field
    *  is in unchecked state, usually text note of what current values means,
    *  e.g. "Negative".
    */
   protected String noLabel;
   /**
    * This field contains ordering number value.
    * The bigger number is the later field goes in the list.
    */
   protected int number;
   /**
    * this value is used to set the initial value of the corresponding control.
    */
   protected String defaultValue;

   /** constructor
    *
    */
   public CustomField() {
   }
  
  public String toString() {
		return new ToStringBuilder(this)
			.append("id", getId())
			.toString();
	}

   /**
    * Identity rests on id alone, so two copies of the same row are equal whatever their other
    * fields hold.
    */
   public boolean equals(Object other) {
   	    if ( !(other instanceof CustomField) ) return false;
   	    CustomField castOther = (CustomField) other;
   	    return new EqualsBuilder()
   	    	.append(this.getId(), castOther.getId())
   	    	.isEquals();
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
    
   public Organisation getSupplier()
   {
      return supplier;
   }
   public void setSupplier(Organisation supplier)
   {
      this.supplier = supplier;
   }

   public String getTitle()
   {
      return title;
   }
  
   public void setTitle(String title)
   {
      this.title = title;
   }
    
   public String getType()
   {
      return type;
   }
  
   public void setType(String type)
   {
      this.type = type;
   }

   public int getInputHeight()
   {
      return inputHeight;
   }
   public void setInputHeight(int inputHeight)
   {
      this.inputHeight = inputHeight;
   }

   public int getInputWidth()
   {
      return inputWidth;
   }
   public void setInputWidth(int inputWidth)
   {
      this.inputWidth = inputWidth;
   }
 

    
   public String getYesLabel()
   {
      return yesLabel;
   }
   public void setYesLabel(String yesLabel)
   {
      this.yesLabel = yesLabel;
   }

    public int getSubtype()
    {
        return subtype;
    }
    public void setSubtype(int subtype)
    {
        this.subtype = subtype;
    }

    public boolean isHiddenFromClient()
    {
        return hiddenFromClient;
    }
   
    public void setHiddenFromClient(boolean hiddenFromClient)
    {
        this.hiddenFromClient = hiddenFromClient;
    }
  

   public boolean isMandatory()
   {
      return mandatory;
   }
    
   public void setMandatory(boolean mandatory)
   {
      this.mandatory = mandatory;
   }

   public boolean isActive()
   {
      return active;
   }
   public void setActive(boolean active)
   {
      this.active = active;
   }
  
   public String getUsedFor()
   {
      return usedFor;
   }
   public void setUsedFor(String usedFor)
   {
      this.usedFor = usedFor;
   }
     

   public String getNoLabel()
   {
      return noLabel;
   }
   public void setNoLabel(String noLabel)
   {
      this.noLabel = noLabel;
   }
     
  
   public int getNumber()
   {
      return number;
   }
   public void setNumber(int number)
   {
      this.number = number;
   }
 


   //**********************************************
   //  OTHER DATA BINDING ROUTINES
   //**********************************************

   public boolean isBoolean()
   {
       // Comparing from the constant's side gives false, not an exception, when type is null.
       return BOOLEAN_TYPE.equals(getType());
   }
   
   public boolean isText()
   {
       return TEXT_TYPE.equals(getType());
   }

   public boolean isChoice()
   {
       return CHOICE_TYPE.equals(getType());
   }
   
   /**
    * Returns all request custom fields for supplier
    */
   public static List getCustomFieldsForRequests(Integer supplierId) throws HibernateException
   {
       // Orders by id ascending and includes inactive fields.
       return getCustomFields(supplierId, USED_FOR_REQUESTS, "id", true, false);
   }


   /**
    * Returns all active request custom fields for supplier
    */
   public static List getCustomFieldsForRequestsActive(Integer supplierId) throws HibernateException
   {
       // Differs from getCustomFieldsForRequests only in passing bActiveOnly as true.
       return getCustomFields(supplierId, USED_FOR_REQUESTS, "id", true, true);
   }


   /**
    * orderBy names a CustomField property and is prefixed with cf.; when it is null the order
    * falls back to id ascending and ascending is ignored.
    */
   public static List getCustomFields
   (
       Integer supplierId,
       String usedFor, 
       String orderBy,
       boolean ascending,
       boolean bActiveOnly
   ) throws HibernateException
   {
       QueryBuilder qf = new QueryBuilder();
       qf
           .from(CustomField.class, "cf");
       qf.where()
           .eq("cf.supplier.id", supplierId)
           .eq("cf.usedFor", usedFor);
       // The active condition is added only on request, so false returns active and inactive
       // fields alike.
       if (bActiveOnly)
           qf.where().eq("cf.active", true);
       if (orderBy != null)
           qf.orderBy("cf." + orderBy, ascending);
       else
           qf.orderBy("cf.id", true);
       
       return QueryUtil.list(qf);
   }
   
   
   /**
    * Loads this field's stored choices and deletes them together. A HibernateException passes
    * through unchanged, and any other failure, runtime ones included, is wrapped, so callers only
    * deal with HibernateException.
    */
   public void deleteChoices() throws HibernateException
   {
       try
       {
           List choices = CustomFieldChoice.getChoices(this);
           if (choices != null)
               ObjectDeleter.deleteAll(choices);
       }
       catch (HibernateException he)
       {
           throw he;
       }
       catch (Exception e)
       {
           throw new HibernateException(e);
       }
   }


   /**
    * The provider is chosen for this field by ChoiceProviderHolder, and req is handed to it
    * unchanged.
    */
   public List getChoices(Request req) throws Exception
   {
       ChoiceProvider pr = ChoiceProviderHolder.getProvider(this);
       return pr.getChoices(this, req);
   }


   
    public String getDefaultValue()
    {
        return defaultValue;
    }
  
    public void setDefaultValue(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }


}
