/*
 * Deletes one attachment from a news item and then redirects to the page that manages that item's
 * attachments. The request first passes the login check, which may end it with nothing written.
 * The caller's role gives the host organisation, which looks up the news by its news_id parameter;
 * a user who cannot edit it is redirected to the news details page instead. Only an attachment
 * whose news equals that looked-up news is deleted, and the redirect follows either way.
 */
package com.ixravik.jsp.news;

import com.ixravik.UserRole;
import com.ixravik.da.Organisation;
import com.ixravik.da.news.News;
import com.ixravik.da.news.NewsAttachment;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.hibernate.HibernateException;

public class DeleteAttachment_jsp extends org.apache.jasper.runtime.HttpJspBase {

    /**
     * Returns the shared list of included page paths, which the static block below fills once.
     */
    public java.util.List getIncludes() {
        return _jspx_includes;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {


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
            // Asks for an 8192-character output buffer with autoflush on and a session created if
            // needed.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n");
            out.write("\n\n\n\n");



            {
                Object session_check = null;
                try {
                    // A null result means checkLogin has already answered the request, so the page
                    // must stop without writing anything more.
                    session_check = com.ixravik.web.LoginHelper.checkLogin(request, response, "../relogin.jsp");
                    if (session_check == null)
                        return;
                } catch (IOException e) {
                    throw e;
                } catch (HibernateException e) {
                    // Hibernate failures are wrapped because _jspService may only throw
                    // IOException or ServletException.
                    throw new javax.servlet.ServletException(e);
                }
            }


            News news = null;
            try {
                UserRole user = null;

                {
                    user = com.ixravik.web.LoginHelper.getRole(session);
                }


                // These headers mark the response as not to be cached, so each visit runs the
                // delete logic again.
                response.addHeader("expires", "0");
                response.addHeader("pragma", "no-cache");
                response.addHeader("Cache-Control", "no-cache");

                out.write("\n");

                Organisation organisation = user.getHostOrg();
                String news_id = request.getParameter("news_id");
                news = organisation.getNewsById(news_id);
                // Testing for null first keeps canEdit from being called on a missing news item.
                if (news == null || !user.canEdit(news)) {
                    // the current user may not edit this news
                    response.sendRedirect("news_details.jsp?news_id=" + news_id);
                    return;
                }

            } catch (Throwable th) {
                // The stack trace is printed and the throwable rethrown, so the outer catch still
                // passes it to the page's error handling.
                th.printStackTrace();
                throw th;
            }

            try {
                String att_id = request.getParameter("att_id");
                NewsAttachment newsAttachment = NewsAttachment.get(att_id);
                // news is non-null here because the block above returns otherwise; the equality
                // test stops an att_id that belongs to a different news item from being deleted.
                if (news.equals(newsAttachment.getNews()))
                    com.ixravik.E.NewsAttachmentService.deleteAttachment(newsAttachment);
                response.sendRedirect("manage_news_attachments.jsp?news_id=" + news.getId());

            } catch (Throwable t) {
                // Buffered output is cleared so the error handling does not mix its output with
                // partial page content.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (pageContext != null) pageContext.handlePageException(t);
            }


        } catch (Throwable t) {
            // Resets out to the writer obtained during setup before clearing its buffer.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every path, including the early returns, so the page context is always
            // released.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

    private static java.util.Vector _jspx_includes = new java.util.Vector(1);

    static {
        _jspx_includes.add("/news/session_check.jsp");
    }
}
