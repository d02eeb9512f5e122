/*
 * Deletes a supplier organisation named by the "id" parameter through OrganisationService, after
 * the login check, and then redirects to the supplier list. An id that matches no organisation
 * deletes nothing, and the redirect is still sent. Failures are caught as a Throwable, buffered
 * output is cleared, and the error goes to handlePageException before the page context is
 * released.
 */
package com.ixravik.jsp.manager;

import com.ixravik.E.OrganisationService;
import com.ixravik.da.Organisation;
import com.ixravik.web.LoginHelper;

import java.io.IOException;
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

public class DeleteSupplier_jsp extends HttpJspBase {

  private static Vector _jspx_includes;

  static {
    _jspx_includes = new Vector(1);
    _jspx_includes.add("/manager/session_check.jsp");
  }
  public DeleteSupplier_jsp( ) {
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
    // Output is buffered (8192 bytes), so the redirect below still works after the blank lines are
    // written.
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
      // A null result means the browser has already been redirected to relogin.jsp, so the page
      // stops.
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

// This page reads "id", not the "supplier_id" parameter used by the supplier user pages.
Organisation org = Organisation.get(request.getParameter("id"));
if( org !=null )
    OrganisationService.deleteOrganisation(org);

// The same list page is the target whether or not a deletion happened.
response.sendRedirect("manage_suppliers.jsp");

      out.write("\n");

  }
  catch (Throwable t) {
    if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
      _jspx_out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  }
  // Release runs after both normal completion and a handled failure.
  if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
