/*
 * Deletes one user of a supplier organisation after the login check, then returns to that
 * supplier's user list. The organisation comes from supplier_id and the user from user_id.
 * Deletion happens only when both lookups succeed, and it goes through UserService.deleteUser with
 * the acting role. Failures are caught as a Throwable, buffered output is dropped, and the error
 * goes to handlePageException.
 */
package com.ixravik.jsp.manager;

import com.ixravik.UserRole;
import com.ixravik.E.UserService;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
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

public class DeleteSupplierUser_jsp extends HttpJspBase {

  private static Vector _jspx_includes;

  static {
    _jspx_includes = new Vector(1);
    _jspx_includes.add("/manager/session_check.jsp");
  }
  public DeleteSupplierUser_jsp( ) {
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
    // The 8192-byte buffer keeps the leading blank lines uncommitted, so the redirect stays
    // possible.
    pageContext = _jspxFactory.getPageContext(this, request, response,
    			null, true, 8192, true);
    pageContext.getServletContext();
    pageContext.getServletConfig();
    session = pageContext.getSession();
    out = pageContext.getOut();
    _jspx_out = out;

    out.write("\n");
    out.write("\n");
    out.write("\n");

    try {
      // A null result means checkLogin has already sent the browser to relogin.jsp.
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
    // The acting role is passed to UserService.deleteUser.
    UserRole po = LoginHelper.getRole(session);

    response.addHeader("expires", "0");
    response.addHeader("pragma", "no-cache");
    response.addHeader("Cache-Control", "no-cache");

      out.write("\n");
      out.write("\n");
      out.write("\n");

String supplier_id = request.getParameter("supplier_id");
Organisation org = Organisation.get(supplier_id);
// The user lookup is skipped when the organisation is unknown, which avoids calling getUser on
// null.
User sUser = org !=null ? org.getUser(request.getParameter("user_id")) : null;
// An unknown supplier or user results in no deletion and no error; the browser is redirected the
// same way.
if( org !=null && sUser!=null )
    UserService.deleteUser(po, org, sUser);

// The redirect is sent whether or not a user was deleted.
response.sendRedirect("manage_supplier_users.jsp?supplier_id=" + supplier_id);

      out.write("\n");

  }
  catch (Throwable t) {
    // Partial output is discarded before the exception is handed on.
    if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
      _jspx_out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  }
  }
}
