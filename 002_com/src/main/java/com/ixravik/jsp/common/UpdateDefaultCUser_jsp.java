/*
 * Saves the default user settings of one client. After the login check, four permission flags are
 * read from checkboxes onto the client's DefaultClientUser and saved with
 * UserService.updateDefaultUser. Next, saveOptions scans every request parameter for per-category
 * watch modes. It builds one CategoryOptions per category in a map and hands the collected values
 * to UserService.updateDefaultUserOptions. The page then redirects back to edit_default_cuser.jsp
 * for the same client.
 */
package com.ixravik.jsp.common;

import com.ixravik.E.UserService;
import com.ixravik.da.Category;
import com.ixravik.da.CategoryOptions;
import com.ixravik.da.ClientOrganisation;
import com.ixravik.da.DefaultClientUser;
import com.ixravik.da.Organisation;
import com.ixravik.da.WatchMode;
import com.ixravik.web.LoginHelper;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.HibernateException;

public class UpdateDefaultCUser_jsp extends org.apache.jasper.runtime.HttpJspBase {


    private static java.util.Vector _jspx_includes;

    static {
        _jspx_includes = null;
        _jspx_includes = new java.util.Vector(1);
        _jspx_includes.add("/common/session_check.jsp");
    }

    /**
     * Every new category entry starts with all four watch modes set to MODE_NOWATCH. Any mode not
     * named by a request parameter therefore stays at no-watch.
     */
    CategoryOptions newOptions(com.ixravik.da.DefaultClientUser dCUser, Category category)
    {
        return new CategoryOptions(
                dCUser, 
                category, 
                WatchMode.MODE_NOWATCH, 
                WatchMode.MODE_NOWATCH, 
                WatchMode.MODE_NOWATCH, 
                WatchMode.MODE_NOWATCH);
    }

    /**
     * The map is keyed by category id. The first lookup for a category creates and stores an
     * entry, and later lookups return that same object, so all prefixes for one category merge
     * into one entry. For example, "req7=2" and "news7=1" give a single entry with its req mode
     * from 2 and its news mode from 1. A null category fails here at getId.
     */
    CategoryOptions getOptions(Category category, com.ixravik.da.DefaultClientUser dCUser, java.util.Map options) 
    {
        CategoryOptions co = (CategoryOptions) options.get(category.getId());
        if (co == null)
        {
            co = newOptions(dCUser, category);
            options.put(category.getId(), co);
        }
        return co;
    }
    
    void saveOptions(com.ixravik.UserRole role, 
            com.ixravik.da.DefaultClientUser dCUser, 
            HttpServletRequest request) 
        throws HibernateException {
        java.util.Map options = new java.util.HashMap();
        // Manager users resolve categories against the client's supplier, and other users against
        // their own host organisation. The same host is also passed to updateDefaultUserOptions.
        Organisation host = role.isManagerUser()
            ? dCUser.getClient().getSupplier()
            : role.getHostOrg();
        
        Enumeration params = request.getParameterNames();
        while(params.hasMoreElements())
        {
            String param = params.nextElement().toString();
            String val = request.getParameter(param);
            // Defaults to no-watch. A value that is not an integer, such as a checkbox's value or
            // a client id, leaves MODE_NOWATCH because the NumberFormatException is swallowed.
            WatchMode wm = WatchMode.MODE_NOWATCH;
            try
            {
                wm = WatchMode.fromInt(Integer.parseInt(val));
            }
            catch (NumberFormatException nfe)
            {
            }

            // The prefix length is cut off to get the category key: 3 for "req" and "qre", 4 for
            // "prop" and "news". For example, "prop12" looks up category "12". Parameters with
            // none of these prefixes, such as "client_id" or "enterReqs", are ignored.
            if (param.startsWith("req"))
            {
                getOptions(
                        host.getCategory(param.substring(3)), 
                        dCUser,
                        options)
                            .setReqWatchMode(wm);
            }
            else if (param.startsWith("prop"))
            {
                getOptions(
                        host.getCategory(param.substring(4)), 
                        dCUser,
                        options)
                            .setPropWatchMode(wm);
            }
            else if (param.startsWith("news"))
            {
                getOptions(
                        host.getCategory(param.substring(4)), 
                        dCUser, 
                        options)
                            .setNewsWatchMode(wm);
            }
            else if (param.startsWith("qre"))
            {
                getOptions(
                        host.getCategory(param.substring(3)),
                        dCUser,
                        options)
                            .setQreWatchMode(wm);
            }
        }
        // Only categories named by at least one matching parameter reach the service. Categories
        // absent from the request get no entry at all.
        UserService.updateDefaultUserOptions(dCUser, host, options.values());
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
        com.ixravik.jsp.common.UpdateDefaultCUser_jsp _jspx_ths = this;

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
        _jspx_out.write("\n");
        _jspx_out.write("\n");
        try {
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
            _jspx_out.write("\n");
            _jspx_out.write("\n");
 
    role.getTranslator();
    Organisation host = role.getHostOrg();
    host.getSupplierData();

    String client_id = request.getParameter("client_id");
    
    role.getManageClients();
    
    // The client is looked up only through the host organisation, by the "client_id" parameter.
    ClientOrganisation client = host.getClientOrg(client_id);
    
    DefaultClientUser dCUser = DefaultClientUser.get(client);
    
    // These are checkbox semantics: present with any value gives true, and absent gives false.
    dCUser.setEnterReqs(request.getParameter("enterReqs") != null);
    dCUser.setCommitProps(request.getParameter("commitProps") != null);
    dCUser.setCreateUsers(request.getParameter("createUsers") != null);
    dCUser.setApproveReqs(request.getParameter("approveReqs") != null);

    // The flags are saved before the options. If saveOptions then throws, this update has already
    // been made and the redirect is skipped.
    UserService.updateDefaultUser(dCUser, role);
    
    // options
    saveOptions(role, dCUser, request);

    // The redirect reuses the incoming client_id string.
    response.sendRedirect("edit_default_cuser.jsp?client_id=" + client_id);

        } catch (Throwable t) {
            // Buffered output is discarded so the exception handling starts without partial
            // content.
            if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
                _jspx_out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        }
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
}
