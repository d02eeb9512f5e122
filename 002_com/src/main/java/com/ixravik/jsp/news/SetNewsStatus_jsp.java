/*
 * Sets the status of one news item in the signed-in user's host organisation from the news_id and
 * status parameters, then redirects to that item's details page. After the login check, the user's
 * role gives the organisation, which finds the item. Only when the item exists and the role may
 * edit it is the status code resolved and handed to NewsService.changeStatus. The redirect is sent
 * whether or not the status changed.
 */
package com.ixravik.jsp.news;

import com.ixravik.UserRole;
import com.ixravik.E.NewsService;
import com.ixravik.da.Organisation;
import com.ixravik.da.news.News;
import com.ixravik.da.news.NewsStatus;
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

public class SetNewsStatus_jsp extends HttpJspBase {
  private static Vector _jspx_includes;

  static {
    _jspx_includes = null;

    _jspx_includes = new Vector(1);
    _jspx_includes.add("/news/session_check.jsp");
  }

  public List getIncludes() {
    return _jspx_includes;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    Object page = this;
    JspWriter out = null;

    _jspxFactory = JspFactory.getDefaultFactory();
    response.setContentType("text/html;charset=utf-8");
    pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
    pageContext.getServletContext();
    pageContext.getServletConfig();
    session = pageContext.getSession();
    out = pageContext.getOut();
    out.write(10);
    out.write(10);
    out.write(10);
    out.write(10);
    out.write(10);
    try {
      // When checkLogin returns null it has already answered the request, so the page returns
      // without writing anything further.
      if (LoginHelper.checkLogin(request, response, "../relogin.jsp") == null)
        return;
    }
    catch (IOException ex) { throw ex; } catch (HibernateException ex) { throw new ServletException(ex); }
    try {
      UserRole ud = LoginHelper.getRole(session);
      // Headers that ask browsers and caches not to keep the response.
      response.addHeader("expires", "0");
      response.addHeader("pragma", "no-cache");
      response.addHeader("Cache-Control", "no-cache");
      out.write(10);
      Organisation organisation = ud.getHostOrg();
      String news_id = request.getParameter("news_id");
      News news = organisation.getNewsById(news_id);
      if ((news != null) && (ud.canEdit(news))) {
        // The status code is resolved only after the edit check passes, and whatever
        // getNewsStatusByCode returns is passed to changeStatus together with the role.
        NewsStatus status = organisation.getNewsStatusByCode(request.getParameter("status"));
        NewsService.changeStatus(news, status, ud);
      }
      // The target uses the raw news_id parameter, so a missing item or a refused change still
      // redirects to the details page for that value.
      response.sendRedirect("news_details.jsp?news_id=" + news_id);
    } catch (Throwable t) { JspWriter out1 = out;
      if ((out1 != null) && (out1.getBufferSize() != 0))
        out1.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
