/*
 * Takes a multipart upload of files for one proposal and stores them as attachments, then
 * redirects to the page that manages that proposal's attachments. After the login check the
 * request body is parsed into a MultipartRequest, whose parameters and file items replace the
 * ordinary request parameters. The proposal named by prop_id must exist and be editable by the
 * user's role before ProposalAttachmentService.addAttachments receives the files. Three separate
 * try blocks keep parse failures, lookup failures and storage failures on different paths.
 */
package com.ixravik.jsp.proposals;

import com.ixravik.UserRole;
import com.ixravik.E.ProposalAttachmentService;
import com.ixravik.da.Organisation;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.util.WebAppSettings;
import com.ixravik.web.LoginHelper;
import com.ixravik.web.upload.MultipartRequest;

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

import org.apache.commons.fileupload.FileUploadException;
import org.apache.jasper.runtime.HttpJspBase;

public class AddAttachments_jsp extends HttpJspBase {
  private static Vector _jspx_includes;

  static {
    _jspx_includes = null;

    _jspx_includes = new Vector(1);
    _jspx_includes.add("/proposals/session_check.jsp");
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
    out.write(10);
    out.write(10);
    out.write(10);
    try {
      // When checkLogin returns null it has already answered the request, so nothing is parsed.
      if (LoginHelper.checkLogin(request, response, "../relogin.jsp") == null)
        return;
    }
    catch (IOException ex) { throw ex; } catch (HibernateException ex) { throw new ServletException(ex); }
    UserRole ud = null;
    try {
      // A HibernateException from getRole is caught here and not reported.
      ud = LoginHelper.getRole(session);
    } catch (HibernateException e1) {}
    response.addHeader("expires", "0");
    response.addHeader("pragma", "no-cache");
    response.addHeader("Cache-Control", "no-cache");
    out.write(10);

    MultipartRequest fu = new MultipartRequest();
    // The upload size setting is parsed as an int and used as the threshold, and the whole request
    // may be five times that; for example, a setting of 2000000 gives a request limit of 10000000.
    int maxSize = Integer.parseInt(WebAppSettings.getInstance().getUploadMaxSize());
    fu.setSizeThreshold(maxSize);
    fu.setSizeMax(5 * maxSize);
    Proposal proposal = null;
    try {
      // Parsing must come before prop_id is read, because a multipart body's fields are available
      // only through fu.
      fu.parseRequest(request);
    }
    catch (FileUploadException e)
    {
      // On any FileUploadException the temporary files are removed and the request is forwarded to
      // the too-large-files page.
      fu.deleteTempFiles();
      pageContext.forward("../common/tooLargeFiles.jsp");
      return;
    }
    try
    {
      Organisation organisation = ud.getHostOrg();
      String propId = fu.getParameter("prop_id");
      proposal = organisation.getProposalById(propId);
      // A missing or non-editable proposal ends the request with a redirect to its details page,
      // before any file is stored.
      if ((proposal == null) || (!ud.canEdit(proposal))) {
        response.sendRedirect("proposal_details.jsp?prop_id=" + propId);
        return;
      }
    }
    catch (Exception ee) {
      // This handler releases the page context itself because it returns early and skips the
      // release at the end of the method.
      JspWriter out1 = out;
      if ((out1 != null) && (out1.getBufferSize() != 0))
        out1.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(ee);
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      return;
    }
    try
    {
      // The parsed file items go to the service; on success the browser goes to the attachment
      // management page for the proposal's id.
      ProposalAttachmentService.addAttachments(proposal, fu.getFileItems());
      response.sendRedirect("manage_proposal_attachments.jsp?prop_id=" + proposal.getId());
      out.write(10);
    } catch (Throwable t) {
      JspWriter out1 = out;
      if ((out1 != null) && (out1.getBufferSize() != 0))
        out1.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
