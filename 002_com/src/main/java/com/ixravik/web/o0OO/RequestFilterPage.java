package com.ixravik.web.o0OO;

import com.ixravik.da.Organisation;
import com.ixravik.da.request.Request;
import com.ixravik.web.ListPage;
import com.ixravik.web.IntPageParameter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Base class for pages that keep a request filter parameter.
 */
public class RequestFilterPage extends ListPage
{
  // Constants ------------------------------------------------------------------  

  public static final String FILTER = "filter";  
  
  
  // Concrete Attributes/Fields -------------------------------------------------

  protected IntPageParameter filterParam = null;
  
  
  // Methods --------------------------------------------------------------------
  
  /**
   * Return the logical page/table name.
   */
  @Override
  public String getListName()
  {
    // This value also prefixes the second name given to the filter parameter, so changing it
    // changes that name too.
    return "request";
  }
  
  // Overwritten Methods ----------------------------------------------------
  
  @Override
  public void readParameters( HttpServletRequest request, HttpSession session )
  {
    super.readParameters( request, session );
    this.filterParam.readValue( request, session );
  }
  
  @Override
  public void storeParameters( HttpSession session )
  {
    super.storeParameters( session );
    this.filterParam.storeValue( session );
    
  }
  
  public Request.Filter getFilter( Organisation org )
  {
    return Request.Filter.fromId( filterParam.getIntValue(), org );
  }
  
  // Private Methods ------------------------------------------------------------

  private final void initFilterParam()
  {
    // getListName() can be overridden, and this runs from the constructor, so an override must not read
    // subclass fields, which are still unset. With the base name, the second argument is
    // "request_filter".
    filterParam = new IntPageParameter( FILTER, 
                                 this.getListName() + "_" + FILTER,
                                 -1 );
  }

  // Constructors ---------------------------------------------------------------

  public RequestFilterPage()
  {
    initFilterParam();
  }
}
