package com.ixravik.web.o0OO;

import com.ixravik.da.Organisation;
import com.ixravik.da.request.Request;
import com.ixravik.web.D_2;
import com.ixravik.web.O0oO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Base class for pages that keep a request filter parameter.
 */
public class RequestFilterPage extends D_2
{
  // Constants ------------------------------------------------------------------  

  public static final String FILTER = "filter";  
  
  
  // Concrete Attributes/Fields -------------------------------------------------

  protected O0oO filterParam = null;
  
  
  // Methods --------------------------------------------------------------------
  
  /**
   * Return the logical page/table name.
   */
  @Override
  public String Ó00000()
  {
    // This value also prefixes the second name given to the filter parameter, so changing it
    // changes that name too.
    return "request";
  }
  
  // Overwritten Methods ----------------------------------------------------
  
  @Override
  public void super__3( HttpServletRequest request, HttpSession session )
  {
    super.super__3( request, session );
    this.filterParam.o00000( request, session );
  }
  
  @Override
  public void super__4( HttpSession session )
  {
    super.super__4( session );
    this.filterParam.o00000( session );
    
  }
  
  public Request.Filter getFilter( Organisation org )
  {
    return Request.Filter.fromId( filterParam.o00000(), org );
  }
  
  // Private Methods ------------------------------------------------------------

  private final void initFilterParam()
  {
    // Ó00000() can be overridden, and this runs from the constructor, so an override must not read
    // subclass fields, which are still unset. With the base name, the second argument is
    // "request_filter".
    filterParam = new O0oO( FILTER, 
                                 this.Ó00000() + "_" + FILTER,
                                 -1 );
  }

  // Constructors ---------------------------------------------------------------

  public RequestFilterPage()
  {
    initFilterParam();
  }
}
