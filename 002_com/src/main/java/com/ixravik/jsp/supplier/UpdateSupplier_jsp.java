/*
 * Handles the supplier settings form post. After the login check it parses a multipart request and
 * copies the posted fields onto the logged-in role's host organisation and its supplier data. It
 * stores an uploaded logo file and passes the organisation to
 * OrganisationService.updateOrganisation. Text fields are applied as received, checkbox-style
 * flags are true only for the value "1", and a few fields are parsed as integers. If the
 * organisation email changed, a test mail goes to the new address before the browser is redirected
 * to the edit page with updated=true, and uncaught exceptions in the update part go to the page's
 * exception handler.
 */
package com.ixravik.jsp.supplier;

import com.ixravik.web.LoginHelper;
import com.ixravik.util.WebAppSettings;
import com.ixravik.UserRole;
import com.ixravik.E.OrganisationService;
import com.ixravik.da.ClientUser;
import com.ixravik.da.GmtOffset;
import com.ixravik.da.Organisation;
import com.ixravik.da.SupplierData;
import com.ixravik.da.User;
import com.ixravik.email.EmailSender;
import com.ixravik.web.upload.MultipartRequest;

import java.io.File;
import java.io.IOException;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;

import net.sf.hibernate.HibernateException;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.jasper.runtime.HttpJspBase;

public class UpdateSupplier_jsp extends HttpJspBase {
	
/**
 * Lists the single page included at translation time, the session check whose code is inlined at
 * the start of _jspService; getIncludes returns this shared vector itself.
 */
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
                // Creates the page context with a session and an 8192-byte autoflushing buffer;
                // the few newline writes stay in this buffer, so the later sendRedirect or forward
                // can still change the response.
                pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
                application = pageContext.getServletContext();
                config = pageContext.getServletConfig();
                session = pageContext.getSession();
                out = pageContext.getOut();
                _jspx_out = out;
                out.write("\n");
                out.write("\n");
                out.write("\n");
                out.write("\n");
                out.write("\n");
                out.write("\n");
                out.write("\n");
                //--------------session_check.jsp start --------------------
                try {

    // A null result from checkLogin ends the request at once, so nothing below runs without a
    // logged-in user; relogin.jsp is the target handed to the check.
    if (LoginHelper.checkLogin(request, response, "../relogin.jsp") == null) {
        return;
    }
} catch (IOException ex) {
    throw ex;
} catch (HibernateException ex) {
    // _jspService may only throw IOException or ServletException, so Hibernate failures from the
    // login check are wrapped.
    throw new ServletException(ex);
}
                //--------------session_check.jsp end --------------------
   UserRole supplier_uriActor = null;    Organisation supplier_hostOrg = null;    SupplierData supplier_data = null;    MultipartRequest upload_supplier = null;    try {
                
// Disable browser cache
supplier_uriActor = LoginHelper.getRole(session);
// These three headers tell browsers and proxies not to reuse a cached copy of this response.
response.addHeader("expires", "0");
response.addHeader("pragma", "no-cache");
response.addHeader("Cache-Control", "no-cache");
	
                out.write("\n");
                out.write("\n");
                
                
// Get form inputs
supplier_hostOrg = supplier_uriActor.getHostOrg();
// The organisation and its supplier data are both fetched before parsing and are edited in place
// by the steps below.
supplier_data = supplier_hostOrg.getSupplierData();
supplier_uriActor.getTranslator();
                    
                
                
upload_supplier = new MultipartRequest();

// Parse the incoming request
int sizeThreshold = 10 * 1024;
// 10 * 1024 = 10240 bytes is set as the size threshold; unlike the request types page, no overall
// maximum size is set here.
upload_supplier.setSizeThreshold(sizeThreshold);
try {
   upload_supplier.parseRequest(request);
} catch (FileUploadException ex) {
   // Most probably the threshold size is exceeded
   upload_supplier.deleteTempFiles();

   // Temporary upload files are removed before forwarding to the error page, and the return keeps
   // the update part from running on a request that failed to parse.
   pageContext.forward("../common/tooLargeFiles.jsp");
   return;
}
                
        } catch (Exception e) {
        }
        try {                                

// The organisation id names the logo file below, e.g. id 42 gives sup_42.logo.
String id = supplier_uriActor.getHostOrg().getId().toString();

String originalEmail = supplier_hostOrg.getEmail();
// Null emails become empty strings so the comparison before the test mail never sees null; an
// organisation with no email and a form with no email field count as unchanged.
if (originalEmail == null) originalEmail = "";

String newEmail = upload_supplier.getParameter("email");
if (newEmail == null) newEmail = "";

// Set the users entered values
supplier_hostOrg.setName(upload_supplier.getParameter("name"));
supplier_hostOrg.setAddress(upload_supplier.getParameter("address"));
supplier_hostOrg.setPhone(upload_supplier.getParameter("phone"));
// A missing or non-numeric gmt field makes parseInt throw NumberFormatException, which ends the
// update in the page exception handler before anything is saved.
supplier_hostOrg.setGmt(GmtOffset.fromInt(Integer.parseInt(upload_supplier.getParameter("gmt"))));

// The normalised value is stored, so a missing email field leaves the organisation with an empty
// email rather than null.
supplier_hostOrg.setEmail(newEmail);


supplier_data.setSystemName(upload_supplier.getParameter("systemName"));
supplier_data.setLanguage(upload_supplier.getParameter("language"));

// The logo
// ---------------------------------------------------------------------
File logodir = WebAppSettings.getInstance().getLogoDirectory();
String filename = "sup_"  + id + ".logo";

// The upload is written under a fixed per-organisation file name, so a new logo replaces the
// previous file, while the client's own file name and content type are recorded in the supplier
// data.
FileItem fileItem = upload_supplier.getFileItem("logo");
if (fileItem != null) {
    fileItem.write(new File(logodir, filename));
    supplier_data.setLogo(fileItem.getName());
    supplier_data.setMimetypeLogo(fileItem.getContentType());
}


// Unlike the checkbox flags below, this field must be present and numeric: 1 gives true, any other
// number false, and a missing value throws.
boolean viewAllCategories = 
  Integer.parseInt(upload_supplier.getParameter("viewAllCategories")) == 1;
supplier_data.setViewAllCategories(viewAllCategories);
//------------------------------------------------------------------------

//----------- Labels ---------------
supplier_data.setRequestLabel(upload_supplier.getParameter("requestLabel"));
supplier_data.setProposalLabel(upload_supplier.getParameter("proposalLabel"));
supplier_data.setClientLabel(upload_supplier.getParameter("clientLabel"));
supplier_data.setCategoryLabel(upload_supplier.getParameter("categoryLabel"));

supplier_data.setRequestsLabel(upload_supplier.getParameter("requestsLabel"));
supplier_data.setProposalsLabel(upload_supplier.getParameter("proposalsLabel"));
supplier_data.setClientsLabel(upload_supplier.getParameter("clientsLabel"));
supplier_data.setCategoriesLabel(upload_supplier.getParameter("categoriesLabel"));


supplier_data.setNewsLabel(upload_supplier.getParameter("newsLabel"));
supplier_data.setManyNewsLabel(upload_supplier.getParameter("manyNewsLabel"));

supplier_data.setQreLabel(upload_supplier.getParameter("qreLabel"));
supplier_data.setManyQreLabel(upload_supplier.getParameter("manyQreLabel"));


supplier_hostOrg.setHomeURL(upload_supplier.getParameter("url"));

//-------------------------
//Use fields
//-------------------------
supplier_data.setUseRequestAllocToClientField("1".equals(upload_supplier.getParameter("useAlloctoClient")));
// These flags use "1".equals, so an unchecked box that sends nothing simply becomes false.
supplier_data.setUseCost("1".equals(upload_supplier.getParameter("useCost")));
supplier_data.setUseRequiredBy("1".equals(upload_supplier.getParameter("useRequiredBy")));
supplier_data.setUseValue("1".equals(upload_supplier.getParameter("useValue")));
supplier_data.setUseVotes("1".equals(upload_supplier.getParameter("useVotes")));
supplier_data.setUseReferenceId("1".equals(upload_supplier.getParameter("useReferenceId")));
supplier_data.setUseDiscussion("1".equals(upload_supplier.getParameter("useDiscussion")));
supplier_data.setUseFaq("1".equals(upload_supplier.getParameter("useFaq")));



//-----------------------
//      New requests private
//-----------------------
supplier_data.setNewReqPrivate(Integer.parseInt(upload_supplier.getParameter(
                                "newReqPrivate")) == 1);

//-----------------------
//  Supplier can override
//-----------------------
supplier_data.setSupplierCanOverride(Integer.parseInt(upload_supplier.
                                getParameter("supplierCanOverride")) == 1);

// Like newReqPrivate and supplierCanOverride, these are parsed with parseInt, so their fields must
// always be posted with a number.
supplier_data.setClientCanOverride(Integer.parseInt(upload_supplier.
                                getParameter("clientCanOverride")) == 1);

supplier_data.setSearchReqBeforePost(Integer.parseInt(upload_supplier.
                                getParameter("search_req_before_post")) == 1);  

supplier_data.setUseExamStyleQuares("1".equals(upload_supplier.getParameter(
		"useExamStyleQuares")));


String visibility;
visibility = upload_supplier.getParameter("visibility_propsals");
try {
    // If visibility_propsals is missing or not a number, proposal visibility falls back to 2; the
    // other visibility fields below instead keep their current values.
    supplier_data.setVisibilityProposals(Integer.parseInt(visibility));
} catch (NumberFormatException ex) {
    supplier_data.setVisibilityProposals(2);
}

visibility = upload_supplier.getParameter("visibility_requests");
try {
    // A missing or non-numeric value leaves request visibility unchanged, and the same holds for
    // the opportunity map, news and questionnaire visibilities.
    supplier_data.setVisibilityRequests(Integer.parseInt(visibility));
} catch (NumberFormatException ex) {
}

visibility = upload_supplier.getParameter("visibility_oppmap");
try {
    supplier_data.setVisibilityOppMap(Integer.parseInt(visibility));
} catch (NumberFormatException ex) {
}

visibility = upload_supplier.getParameter("visibility_news");
try {
    supplier_data.setVisibilityNews(Integer.parseInt(visibility));
} catch (NumberFormatException ex) {
}

visibility = upload_supplier.getParameter("visibility_questionnaires");
try {
    supplier_data.setVisibilityQuestionnaires(Integer.parseInt(visibility));
} catch (NumberFormatException ex) {
}


supplier_data.setUseCustomTab("1".equals(upload_supplier.getParameter(
		"use_custom_tab")));
supplier_data.setCustomTabLabel(upload_supplier.getParameter(
		"custom_tab_label"));
supplier_data.setCustomTabURL(upload_supplier.getParameter(
		"custom_tab_url"));

supplier_data.setTopBgColour(upload_supplier.getParameter("bgColour"));
supplier_data.setTopTextColour(upload_supplier.getParameter("textColour"));

supplier_data.setLogoutUrl(upload_supplier.getParameter("logout_url"));

// The anonymous user is looked up among the organisation's client users by the posted id; if none
// matches, null is passed as the anonymous user to updateOrganisation.
ClientUser anon_cu = supplier_hostOrg.getClientUser(upload_supplier.getParameter("anon_user_id"));
User anon_user = null;
if (anon_cu != null){
	anon_user = anon_cu.getUser(); 
}

// Perform the update
// ---------------------------------------------------------------------
OrganisationService.updateOrganisation(supplier_hostOrg, supplier_uriActor, anon_user);


// Now inform the supplier if email has changed
// ---------------------------------------------------------------------
try {
    // The test mail is sent only after the update and only when the normalised emails differ, e.g.
    // old a@x and new b@x; the new address is both recipient and sender.
    if (!originalEmail.equals(newEmail)){
        InternetAddress toAdd = new InternetAddress(supplier_hostOrg.getEmail());
        InternetAddress[] toList = {toAdd};
        EmailSender.sendSingle(toList, supplier_hostOrg.getEmail(), 
                "Supplier Email Test", "Supplier Email Test", "text/plain");
    }
} catch (AddressException ex) {
    // AddressException is a subclass of MessagingException, so it must be caught first; its
    // message is left in the session under error, other mail failures are ignored, and the
    // redirect still happens.
    session.setAttribute("error", ex.getMessage());
} catch (MessagingException ex) {
}

// The redirect is issued whether or not the test mail was sent.
response.sendRedirect("edit_supplier.jsp?updated=true");
	
                out.write("\n");
        } catch (Throwable t) {
            // On any failure the writer is reset to the page's own writer and buffered output is
            // discarded before the exception is passed to the page context.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        }
        // Releases the page context once the page has finished, normally or through the handler.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
}
