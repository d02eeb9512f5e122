/*
 * Streams a news attachment to a logged-in user whose host organisation is the supplier of that
 * attachment's news. After the login check, the attachment is found by the id parameter. Its file
 * is resolved under the attachment directory from the web app settings, using the name from
 * makeFilename. A missing file gets a translated HTML page naming the attachment. An existing file
 * is sent with the attachment's MIME type and real name, then a redirect to the site root is
 * issued. Exceptions in the lookup step and in the send step are caught and discarded.
 */
package com.ixravik.jsp.news;

import com.ixravik.UserRole;
import com.ixravik.da.Organisation;
import com.ixravik.da.SupplierData;
import com.ixravik.da.news.NewsAttachment;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DownloadAttachment_jsp extends org.apache.jasper.runtime.HttpJspBase {

    public java.util.List getIncludes() {
        return _jspx_includes;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {

        // Declared outside the try blocks so that the send step can use the file and attachment
        // found during lookup.
        File f = null;
        NewsAttachment newsAttachment = null;
        javax.servlet.jsp.JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        javax.servlet.jsp.JspWriter out = null;
        java.lang.Object page = this;
        javax.servlet.jsp.JspWriter _jspx_out = null;

        try {
            _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=utf-8");
            // A buffer size of 0 means page output is not held in a buffer before it reaches the
            // response.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    null, true, 0, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;


            {
                Object session_check = null;
                // A null result means checkLogin has already handled the response, so nothing else
                // may be written.
                session_check = com.ixravik.web.LoginHelper.checkLogin(request, response, "../relogin.jsp");
                if (session_check == null) return;
            }
        } catch (Exception exc) {
            // Any setup or login-check failure is wrapped so the method keeps to its declared
            // ServletException.
            throw new javax.servlet.ServletException(exc);
        }

        try {
            UserRole user = null;

            {
                user = com.ixravik.web.LoginHelper.getRole(session);
            }


            response.addHeader("expires", "0");
            response.addHeader("pragma", "no-cache");
            response.addHeader("Cache-Control", "no-cache");

            Organisation organisation = user.getHostOrg();
            SupplierData suppData = organisation.getSupplierData();
            // The supplier's translator provides the text of the not-found page.
            com.ixravik.i18n.Translator translator = suppData.getTranslator();

            newsAttachment = NewsAttachment.get(request.getParameter("id"));
            // A mismatch returns before any file path is built, so nothing is written for an
            // attachment of another supplier.
            if (!organisation.equals(newsAttachment.getNews().getSupplier())) {
                // another organisation's file gets the same empty answer as an unknown id
                return;
            }

            File rootFolder = com.ixravik.util.WebAppSettings.getInstance().getAttachmentDir();
            // The file on disk is named by makeFilename; the real name is used only for display
            // and as the download name.
            f = new File(rootFolder, newsAttachment.makeFilename());
            if (!f.exists()) {

                out.write("\n\t\t\t");
                out.write("<html>\n\t\t\t\t");
                out.write("<head>\n\t\t\t\t");
                out.write("<title>");
                out.print(translator.translate("File Not Found"));
                out.write("</title>\n\t\t\t\t");
                out.write("<meta http-equiv=\"Expires\" content=\"0\">\n\t\t\t\t");
                out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n\t\t\t\t");
                out.write("<link rel=\"stylesheet\" href=\"../css.jsp\" type=\"text/css\">\n\t\t\t\t");
                out.write("</head>\n\t\t\t\t");
                out.write("<body>\n\t\t\t\t\t");
                out.write("<h4>");
                out.print(translator.translate("The file you requested was not found"));
                out.write("</h4>\n\t\t\t\t\t");
                out.write("<p align=\"center\">");
                // The attachment's real name is passed as an argument to the translated message.
                out.print(translator.translate("File [name]", newsAttachment.getRealName()));
                out.write("</p>\n\t\t\t\t\t");
                out.write("<p align=\"center\">");
                // The Back link goes back in browser history rather than to a fixed page.
                out.write("<a href=\"javascript:history.back();void(0)\">Back");
                out.write("</a>");
                out.write("</p>\n\t\t\t\t");
                out.write("</body>\n\t\t\t");
                out.write("</html>\n\t\t\t");
                return;
            }

        } catch (Exception exc) {
        }

        try {
            // The attachment's stored MIME type and real name are passed along so the response
            // carries them with the file.
            com.ixravik.web.FileDownload.sendFile(response,
                    f,
                    newsAttachment.getMimeType(),
                    newsAttachment.getRealName());
            response.sendRedirect("/");

        } catch (Exception exc) {
        }


    }

    private static java.util.Vector _jspx_includes = new java.util.Vector(1);

    static {
        // Records the included session check page path once, when the class loads.
        _jspx_includes.add("/news/session_check.jsp");
    }
}
