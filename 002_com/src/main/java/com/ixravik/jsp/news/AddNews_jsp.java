/*
 * Creates a news item in the category named by category_id within the user's host organisation,
 * then redirects to the news list for that category. canAddNews on the looked-up category decides.
 * An allowed request fills a new News with supplier, preview status, category, author, title,
 * description and internal supplier reference, then passes it to NewsService.addNews with the
 * user. A denied request gets the same redirect and stores nothing, so the target URL does not
 * show whether the item was added.
 */
package com.ixravik.jsp.news;

import com.ixravik.UserRole;
import com.ixravik.E.NewsService;
import com.ixravik.da.Category;
import com.ixravik.da.Organisation;
import com.ixravik.da.news.News;
import com.ixravik.da.news.NewsStatus;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.hibernate.HibernateException;

public class AddNews_jsp extends org.apache.jasper.runtime.HttpJspBase {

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
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n");
            out.write("\n\n\n\n\n\n");



            {
                Object session_check = null;
                try {
                    // A null result ends the request with no further output; the relogin path is
                    // what checkLogin is given for that case.
                    session_check = com.ixravik.web.LoginHelper.checkLogin(request, response, "../relogin.jsp");
                    if (session_check == null)
                        return;
                } catch (IOException e) {
                    throw e;
                } catch (HibernateException e) {
                    throw new javax.servlet.ServletException(e);
                }
            }

            UserRole user = null;

            {
                user = com.ixravik.web.LoginHelper.getRole(session);
            }


            // These headers mark the response as already expired and not cacheable.
            response.addHeader("expires", "0");
            response.addHeader("pragma", "no-cache");
            response.addHeader("Cache-Control", "no-cache");

            out.write("\n");

            Organisation organisation = user.getHostOrg();
            String category_id = request.getParameter("category_id");
            // The same category object is both the subject of the permission check and the
            // category given to the new item.
            Category category = organisation.getCategory(category_id);
            boolean can = user.canAddNews(category);
            if (can) {
                News news = new News();
                // The user's host organisation becomes the supplier, so the item belongs to the
                // organisation in which the permission was checked.
                news.setSupplier(organisation);
                // Every new item starts in preview status, looked up by code in the same
                // organisation that supplies it.
                news.setStatus(organisation.getNewsStatusByCode(NewsStatus.STATUS_PREVIEW));
                news.setCategory(category);
                news.setAuthor(user.getUser());
                // Title, description and internal reference are stored exactly as sent. A
                // parameter that is absent gives null.
                news.setTitle(request.getParameter("title"));
                news.setDescription(request.getParameter("descr"));
                news.setInternalSupRefId(request.getParameter("int_sup_ref_id"));

                // Storing happens only here, after all fields are set, so the service receives a
                // fully populated item.
                NewsService.addNews(news, user);

                response.sendRedirect("view_news.jsp?category_id=" + category_id);
            } else {
                // unauthorised user has tried to add a news on a wrong category
                response.sendRedirect("view_news.jsp?category_id=" + category_id);
            }
            out.write("\n\n");





















        } catch (Throwable t) {
            // Discards buffered output before handing the throwable to handlePageException, which
            // produces the error response.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Always releases the page context, whichever path ended the request.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

    private static java.util.Vector _jspx_includes = new java.util.Vector(1);

    static {
        _jspx_includes.add("/news/session_check.jsp");
    }
}
