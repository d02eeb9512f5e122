/*
 * Creates a supplier organisation and its management data from a posted form, then redirects to
 * manage_suppliers.jsp. The organisation's name, address, phone and gmt are taken directly; gmt
 * must be a valid integer. Each ManagementData field is optional. Numeric fields that are missing
 * or malformed are left unset, and text fields are set only when their parameter is present. Any
 * failure is caught as a Throwable, buffered output is cleared, and the error goes to
 * handlePageException. The page context is released at the end in every case.
 */
package com.ixravik.jsp.manager;

import com.ixravik.E.OrganisationService;
import com.ixravik.da.GmtOffset;
import com.ixravik.da.ManagementData;
import com.ixravik.da.Organisation;
import com.ixravik.da.SupplierData;
import com.ixravik.web.LoginHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import net.sf.hibernate.HibernateException;

import org.apache.jasper.runtime.HttpJspBase;

public class AddSupplier_jsp extends HttpJspBase {

  private static Vector _jspx_includes;

  static {
    _jspx_includes = new Vector(1);
    _jspx_includes.add("/manager/session_check.jsp");
  }
  public AddSupplier_jsp( ) {
  }

  public List getIncludes() {
    return _jspx_includes;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;

    _jspxFactory = JspFactory.getDefaultFactory();
    response.setContentType("text/html;charset=ISO-8859-1");
    // Output is buffered (8192 bytes), so the blank lines written before the redirect do not
    // commit the response.
    pageContext = _jspxFactory.getPageContext(this, request, response,
    			null, true, 8192, true);
    pageContext.getServletContext();
    pageContext.getServletConfig();
    session = pageContext.getSession();
    out = pageContext.getOut();
    _jspx_out = out;

    out.write("\n");
    out.write("\n");

    try {
      // A null result means checkLogin has already redirected to relogin.jsp, so the page must
      // stop.
      if (LoginHelper.checkLogin(request, response, "../relogin.jsp") ==null)
      {
        return; // if no activeuser, the user was redirected
      }
    } catch (IOException ex) {
      // failures of the session check abort the request
      throw ex;
    } catch (HibernateException ex) {
      throw new ServletException(ex);
    }
    try{
    // The role is looked up, but its value is not used on this page.
    LoginHelper.getRole(session);

    response.addHeader("expires", "0");
    response.addHeader("pragma", "no-cache");
    response.addHeader("Cache-Control", "no-cache");

      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");

  Organisation org = new Organisation();
  org.setName(request.getParameter("name"));
  org.setAddress(request.getParameter("address"));
  org.setPhone(request.getParameter("phone"));
  // A missing or non-numeric gmt throws NumberFormatException here. The Throwable handler below
  // then reports it, and the organisation is not created.
  int tz = Integer.parseInt(request.getParameter("gmt"));
  org.setGmt(GmtOffset.fromInt(tz));

  ManagementData md = new ManagementData();
  // All management fields are read as raw strings first; each one is converted or skipped
  // individually below.
  String use_type              = request.getParameter("use_type");
  String customer_date         = request.getParameter("customer_date");
  String permitted_clients_qty = request.getParameter("permitted_clients_qty");
  String payment_period        = request.getParameter("payment_period");
  String payment_period_ex     = request.getParameter("payment_period_ex");
  String fee_per_period        = request.getParameter("fee_per_period");
  String currency              = request.getParameter("currency");
  String sales_person          = request.getParameter("sales_person");
  String deal_commission       = request.getParameter("deal_commission");
  String period_commission     = request.getParameter("period_commission");
  String notes                 = request.getParameter("notes");

  // fields with missing or malformed values are left unset
  try{
    // Integer.parseInt and new Integer both throw NumberFormatException for null as well as for
    // bad text, so an absent parameter is skipped the same way as a malformed one.
    md.setUseType(ManagementData.UTFilter.fromInt(Integer.parseInt(use_type)));
  }
  catch (NumberFormatException eeni) {
  }
  try{
    md.setPermittedClientsQty(new Integer(permitted_clients_qty));
  }
  catch (NumberFormatException eeni) {
  }
  // The customer date is read only when use_type matches UT_CUSTOMER as plain decimal text. A
  // value such as " 5" or "05" never matches here, even though parseInt above would accept "05".
  // The date is expected in yyyy-MM-dd form, and a ParseException leaves it unset.
  if( String.valueOf(ManagementData.UT_CUSTOMER).equals(use_type) ){
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    try {
      Date cd = df.parse(customer_date);
      md.setCustomerDate(cd);
    }
    catch (ParseException ex) {
    }
  }
  else
    md.setCustomerDate(null);
  try{
    md.setPaymentPeriod(ManagementData.Period.fromInt(Integer.parseInt(payment_period)));
  }
  catch (NumberFormatException eeni) {
  }
  // Text fields are stored as given when present, including an empty string; they are skipped only
  // when the parameter is absent.
  if( payment_period_ex !=null )
      md.setPaymentPeriodEx(payment_period_ex);
  try{
    md.setFeePerPeriod(new Integer(fee_per_period));
  }
  catch (NumberFormatException eeni) {
  }
  if( currency !=null )
      md.setCurrency(currency);
  if( sales_person !=null )
      md.setSalesPerson(sales_person);
  try{
    md.setDealCommission(new Integer(deal_commission));
  }
  catch (NumberFormatException eeni) {
  }
  try{
    md.setPeriodCommission(new Integer(period_commission));
  }
  catch (NumberFormatException eeni) {
  }
  if( notes !=null )
      md.setNotes(notes);

  // The organisation is saved together with its management data and a new, empty SupplierData.
  OrganisationService.addOrganisation(org, md, new SupplierData());

  response.sendRedirect("manage_suppliers.jsp");

      out.write("\n");

  }
  catch (Throwable t) {
    // On failure, partial output is dropped so that the error page is not mixed with earlier text.
    if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
      _jspx_out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  }
  // Release runs after both the normal path and the handled failure path.
  if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
