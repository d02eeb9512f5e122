/*
 * Handles the form post that edits one client organisation of the logged-in user's host
 * organisation. After the login check, it finds the client by the "id" parameter and copies the
 * name, address, phone, GMT offset, supplier client id and two checkbox flags onto it. It then
 * saves through ClientOrganisationService.updateClient and redirects to the client's edit page.
 * Any Throwable after the login check goes to the page context's exception handling.
 */
package com.ixravik.jsp.common;

import com.ixravik.E.ClientOrganisationService;
import com.ixravik.da.ClientOrganisation;
import com.ixravik.da.GmtOffset;
import com.ixravik.da.Organisation;
import com.ixravik.web.LoginHelper;

import java.io.IOException;

import net.sf.hibernate.HibernateException;

public class UpdateClient_jsp extends org.apache.jasper.runtime.HttpJspBase {


    /**
     * Holds the single session check page path, filled once in the static block; getIncludes
     * returns this same shared vector.
     */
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
        com.ixravik.jsp.common.UpdateClient_jsp _jspx_ths = this;

        _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
        response.setContentType("text/html;charset=utf-8");
        // Asks for a session-backed page context with an 8192-byte buffer and autoflush. Because
        // output is buffered, the catch block below can still discard what was written before a
        // failure.
        pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
        page = this;
        application = pageContext.getServletContext();
        config = pageContext.getServletConfig();
        session = pageContext.getSession();
        _jspx_out = pageContext.getOut();
        _jspx_out.write("\n");
        _jspx_out.write("\n");
        _jspx_out.write("\n");
        try {
            // The check gets the relogin path. A null result, an IOException or a
            // HibernateException all end the request here, before any data is read or changed.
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
 
    Organisation host = role.getHostOrg();
    host.getSupplierData();
    role.getTranslator();
    
    String client_id = request.getParameter("id");
    // The client is looked up only through the host organisation, by the raw "id" string.
    ClientOrganisation client = host.getClientOrg(client_id);

    // update client 
    Organisation client_org = client.getOrg();
    client_org.setName(request.getParameter("name"));
    client_org.setAddress(request.getParameter("address"));
    client_org.setPhone(request.getParameter("phone"));
    // The setters above change the in-memory objects before this parse. A missing or non-numeric
    // "gmt" makes parseInt throw, so control jumps to the catch and updateClient below never runs.
    // For example, "gmt=3" becomes GmtOffset.fromInt(3).
    client_org.setGmt(GmtOffset.fromInt(Integer.parseInt(request.getParameter("gmt"))));
    
    client.setSCId(request.getParameter("supplierClientId"));
    
    // These are checkbox semantics: a parameter present with any value gives true, and an absent
    // one gives false.
    client.setAutomaticApproval(request.getParameter("automatical_approval") != null);
    client.setUserSelfRegister(request.getParameter("user_self_register") != null);

    // This is the only call that saves the changes made above.
    ClientOrganisationService.updateClient(client, role);
    // The redirect id comes from the loaded client, not from the incoming "id" parameter.
    response.sendRedirect("edit_client.jsp?client_id=" + client.getId());

            _jspx_out.write("\n");
        } catch (Throwable t) {
            // Cleared buffered output means the error handling starts without half-written page
            // content.
            if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
                _jspx_out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        }
        // Runs after both normal completion and a handled exception. The returns in the login
        // check happen before this line is reached.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
}
