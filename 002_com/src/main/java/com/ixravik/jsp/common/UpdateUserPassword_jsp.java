/*
 * Changes a password. After the login check, it picks the target user: either the one named by
 * "user_id", resolved through role.getUserForModification, or the logged-in user when that
 * parameter is absent. It answers 403 when no user results. Otherwise it sets the password from
 * the "password" parameter, saves through UserService.updateUser and redirects to
 * password_changed.jsp.
 */
package com.ixravik.jsp.common;

import com.ixravik.E.UserService;
import com.ixravik.da.User;
import com.ixravik.web.LoginHelper;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import net.sf.hibernate.HibernateException;

public class UpdateUserPassword_jsp extends org.apache.jasper.runtime.HttpJspBase {


    private static java.util.Vector _jspx_includes;

    static {
        _jspx_includes = null;
        _jspx_includes = new java.util.Vector(1);
        _jspx_includes.add("/common/session_check.jsp");
    }

    public java.util.List getIncludes() {
        return _jspx_includes;
    }

    public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {
    
        javax.servlet.jsp.JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        Object application = null;
        Object page = null;
        javax.servlet.jsp.JspWriter _jspx_out = null;
        Object config = null;
        com.ixravik.jsp.common.UpdateUserPassword_jsp _jspx_ths = this;

        _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
        response.setContentType("text/html;charset=utf-8");
        pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
        page = this;
        application = pageContext.getServletContext();
        config = pageContext.getServletConfig();
        session = pageContext.getSession();
        _jspx_out = pageContext.getOut();
        _jspx_out.write("\n");
        _jspx_out.write("\n");
        try {
            // A null result, an IOException or a HibernateException from the check ends the
            // request before any user is looked up.
            if (LoginHelper.checkLogin(request, response, "../relogin.jsp") == null) {
                return;
            }
        } catch (IOException ex) {
            return;
        } catch (HibernateException ex) {
            return;
        }
        try {
    com.ixravik.UserRole role = com.ixravik.web.LoginHelper.getRole(session);

    response.addHeader("expires", "0");
    response.addHeader("pragma", "no-cache");
    response.addHeader("Cache-Control", "no-cache");

            _jspx_out.write("\n");
            _jspx_out.write("\n");
            _jspx_out.write("\n");
            _jspx_out.write("\n");

    String user_id = request.getParameter("user_id");
    User user = null;
    
    // With a user_id, the role decides which user may be modified, and a null answer leads to the
    // 403 below. Without one, the change applies to the caller's own user.
    if (user_id != null)
        user = role.getUserForModification(user_id);
    else
        user = role.getUser();

    if (user == null)
    {
        // The 403 is sent and the return ends the page with no redirect and no update. Because it
        // returns inside the try, the release below is not reached.
        response.sendError(HttpServletResponse.SC_FORBIDDEN);
        return;
    }
    
    String password = request.getParameter("password");

    // The parameter value is handed to setPassword exactly as received.
    user.setPassword(password);

    // The role is passed along with the user to the update call.
    UserService.updateUser(role, user);
    
    // The redirect happens only after updateUser returns. An exception from the update goes to the
    // catch block instead.
    response.sendRedirect("password_changed.jsp");

        } catch (Throwable t) {
            // Buffered output is cleared so the exception handling begins with an empty page.
            if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
                _jspx_out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        }
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
}
