/*
 * Handles a supplier's welcome-page settings form: once the login is confirmed, it reads the page
 * type, label, URL and text from the request, writes them into the host organisation's supplier
 * data, saves that data and redirects back to the setup page. The login check runs before anything
 * else, and a null result ends the request at once. Exceptions thrown while the settings are
 * applied go to the page context after any buffered output is cleared. The page context is then
 * released.
 */
package com.ixravik.jsp.supplier;

import com.ixravik.UserRole;
import com.ixravik.E.OrganisationService;
import com.ixravik.da.Organisation;
import com.ixravik.da.SupplierData;
import com.ixravik.util.WelcomePageUpdater;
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

public class UpdateWelcomePage_jsp extends HttpJspBase {


  /**
   * One-entry list holding the included session-check page; getIncludes returns this same shared
   * Vector.
   */
  private static Vector _jspx_includes;

  static {
    _jspx_includes = null;
    _jspx_includes=new Vector(1);
    _jspx_includes.add("/supplier/session_check.jsp");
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

      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=utf-8");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      					null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");


try {
    // A null result means checkLogin has already forwarded to the relogin page, so the page
    // returns before it reads the role from the session.
    if( LoginHelper.checkLogin( request, response, "../relogin.jsp" ) == null ) {
        // request has already been forwarded at this point
        return;
    }
} catch( IOException ie) {
    throw ie;
} catch( HibernateException ioe) {
    // Hibernate failures from the login check reach the container wrapped in a ServletException,
    // because _jspService may only throw IOException or ServletException.
    throw new ServletException( ioe);
}


    try {
    {
        UserRole _userContext = LoginHelper.getRole( session );
        {
            // These three headers stop browsers and proxies from caching the response to this
            // update request.
            response.addHeader( "expires", "0" );
            response.addHeader( "pragma", "no-cache" );
            response.addHeader( "Cache-Control", "no-cache" );
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");

    Organisation supplier  = _userContext.getHostOrg();
    SupplierData sd = supplier.getSupplierData();
    _userContext.getTranslator();
    // The mode stays 0 when page_type is missing or not an integer: "2" gives 2, while "abc" is
    // ignored and gives 0.
    int pageType = 0;
    String sType = request.getParameter("page_type");
    if (sType != null) {
            try {
                pageType = Integer.parseInt(sType);
            } catch (NumberFormatException ignore) {}
    }
    sd.setWelcomePageMode(pageType);
    sd.setWelcomePageLabel(request.getParameter("welcome_page_label"));
    String sUrl = request.getParameter("page_url");
    // Every double quote in the URL is replaced with the literal text %34 before the URL is
    // stored.
    sUrl = sUrl.replaceAll("\"", "%34");
    sd.setWelcomePageUrl(sUrl);
    // The supplier data is saved before the page text is written through WelcomePageUpdater, which
    // receives the same data object.
    OrganisationService.updateSupplierData(sd);
    new WelcomePageUpdater().setWelcomePageText(sd, request.getParameter("page_text"));
    response.sendRedirect("welcome_page_setup.jsp");

            out.write("\n");
        }

    }
    } catch( Throwable t) {
      // Clearing the buffer keeps partial page output out of the error response.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
