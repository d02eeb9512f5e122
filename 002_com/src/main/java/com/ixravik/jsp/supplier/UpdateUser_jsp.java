/*
 * Applies the user edit form to one user of an organisation, saves it with UserService.updateUser
 * and redirects to the user edit page. The organisation comes from the supplier_id parameter and
 * the user from user_id. When the type parameter is present the request edits a template: the
 * personal fields are skipped, the user is marked as a template and template=true is added to the
 * redirect.
 */
package com.ixravik.jsp.supplier;

import com.ixravik.web.LoginHelper;
import com.ixravik.UserRole;
import com.ixravik.E.UserService;
import com.ixravik.da.GmtOffset;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;

import net.sf.hibernate.HibernateException;

import org.apache.jasper.runtime.HttpJspBase;

public class UpdateUser_jsp extends HttpJspBase {
	
private static java.util.Vector _jspx_includes;

    static {
        _jspx_includes = null;
        _jspx_includes = new java.util.Vector(1);
        _jspx_includes.add("/supplier/session_check.jsp");
    }

    public java.util.List getIncludes() {
        return _jspx_includes;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        javax.servlet.jsp.JspWriter out = null;
        Object page = this;
        javax.servlet.jsp.JspWriter _jspx_out = null;
                _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
                response.setContentType("text/html;charset=ISO-8859-1");
                pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
                application = pageContext.getServletContext();
                config = pageContext.getServletConfig();
                session = pageContext.getSession();
                out = pageContext.getOut();
                _jspx_out = out;
                out.write("\n");
                out.write("\n");
                out.write("\n");
                //--------------session_check.jsp start --------------------
                try {

    // A null result from checkLogin ends the request before any user is read or changed.
    if (LoginHelper.checkLogin(request, response, "../relogin.jsp") == null) {
        return;
    }
} catch (IOException ex) {
    throw ex;
} catch (HibernateException ex) {
    throw new ServletException(ex);
}
                //--------------session_check.jsp end --------------------
  try {                     
// Get the user from the user manager that is calling the servlet
// ---------------------------------------------------------------------
UserRole actor = LoginHelper.getRole(session);
                                
// Disable browser cache
// ---------------------------------------------------------------------
response.addHeader("expires", "0");
response.addHeader("pragma", "no-cache");
response.addHeader("Cache-Control", "no-cache");
        
                out.write("\n");
                out.write("\n");
                out.write("\n");
                out.write("\n");
                
// Get the user to update
// ---------------------------------------------------------------------
String id = request.getParameter("supplier_id");
// The organisation is looked up from the posted supplier_id, not from the logged-in role, and its
// getUser finds the user by the posted user_id.
Organisation org = Organisation.get(id);

// If no user matches, nothing is changed or saved.
User user = org.getUser(request.getParameter("user_id"));
// Only whether type is present matters; its value is never read here.
String type = request.getParameter("type");

// Place the user input into the user object
// ---------------------------------------------------------------------
if (user != null) {
    // The login is updated in both normal and template mode.
    user.setLogin(request.getParameter("username"));
    if (type == null) {
      user.setFullName(request.getParameter("fullname"));
      user.setPhone(request.getParameter("phone"));
      user.setEmail(request.getParameter("email"));
    
      // A missing or non-numeric gmt field falls back to the organisation's offset, not the user's
      // previous one; e.g. gmt=abc gives the organisation's GmtOffset.
      GmtOffset gmt = user.getOrg().getGmt();
      try {
        gmt = GmtOffset.fromInt(Integer.parseInt(request.getParameter("gmt")));
      } catch (NumberFormatException e) {}
    
      user.setGmt(gmt);
    }
    
    // The four permissions are checkboxes: a field that is present grants the right and an absent
    // one removes it.
    user.setCreateCategories(request.getParameter("createCats") != null);
    user.setCreateProposals(request.getParameter("createProps") != null);
    user.setCreateUsers(request.getParameter("createUsers") != null);
    user.setCreateClients(request.getParameter("createClients") != null);

    // For a template, set the user type
    // ---------------------------------------------------------------------
    if (type != null) {
        // Template mode sets the type before the save, so the stored user is a template
        // afterwards.
        user.setType(User.TYPE_TEMPLATE);
    }

    // Update 
    // ---------------------------------------------------------------------
    UserService.updateUser(user, actor);
}

// Redirect
// ---------------------------------------------------------------------
response.sendRedirect("edit_user.jsp?userid=" +
        user.getId() + (type == null ? "" : "&template=true"));
	
                out.write("\n");
        } catch (Throwable t) {
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        }
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
}
