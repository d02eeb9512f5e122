/*
 * Renders the page shown for a missing resource, then mails a short notice about it. _jspService
 * picks a Translator from the caller's supplier, or falls back to the default ManagerTranslator.
 * It writes a translated apology followed by the site's root URL as plain text. Only after the
 * whole page is written does it build a report of URI, server, status code and client, and send it
 * through sendEmail to each configured not-found address.
 */
package com.ixravik.jsp;

import com.ixravik.i18n.Translator;
import com.ixravik.UserRole;
import com.ixravik.da.Organisation;
import com.ixravik.da.SupplierData;
import com.ixravik.i18n.ManagerTranslator;
import com.ixravik.util.WebAppSettings;
import com.ixravik.web.H.SupplierSiteHelper;
import com.ixravik.web.LoginHelper;

import java.util.Properties;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class FileNotFound_jsp extends org.apache.jasper.runtime.HttpJspBase {

	/**
	 * Sends one plain message to a single recipient. Only the transport protocol is set on the
	 * Session, so host and port come from JavaMail's defaults. Any Exception is swallowed without
	 * logging and turns into false; an Error still propagates.
	 */
	boolean sendEmail(String to , String subject,String message , String mineType ) {
		try {
			Properties props = new Properties();
			props.put("mail.transport.protocol", "smtp");
			Session session = Session.getInstance(props);
			MimeMessage msg = new MimeMessage(session);

			InternetAddress[] tos = new InternetAddress[1];
			tos[0] = new InternetAddress(to);
			msg.setRecipients(Message.RecipientType.TO, tos);

			msg.setFrom(new InternetAddress("AUTO BUG REPORT<bug@bugreports.example>"));
			if(subject != null) {
				msg.setSubject(subject);
			}

			msg.setSentDate(new java.util.Date());
			DataHandler ds= new DataHandler(message,mineType);
			msg.setDataHandler( ds);
			Transport.send(msg);
			return true;
		}catch(Exception e) {
			return false;
		}
	}
	/**
	 * Escapes the five HTML-significant characters, so "a<b" becomes "a&lt;b". A null argument
	 * throws NullPointerException.
	 */
	private static String escapeHtml(String s) {
		// The buffer is presized to the input length and grows as entities make the output longer.
		StringBuffer b = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// For example, 'x"y' becomes x&quot;y, and characters outside the five listed pass
			// through unchanged.
			switch (c) {
				case '&': b.append("&amp;"); break;
				case '<': b.append("&lt;"); break;
				case '>': b.append("&gt;"); break;
				case '"': b.append("&quot;"); break;
				case '\'': b.append("&#39;"); break;
				default: b.append(c);
			}
		}
		return b.toString();
	}
  private static java.util.Vector _jspx_includes;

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
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    Throwable exception = (Throwable) request.getAttribute("javax.servlet.jsp.jspException");;
	int sentCount = 0;
    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=utf-8");
      // The arguments mean: no error page, a session is required, and output goes through an
      // 8192-character buffer with autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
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
      out.write("\n");
 	  // The header asks clients not to cache the not-found response.
 	  response.setHeader("expires","0");
    UserRole hostAdmin = null;
	Organisation organisation=null;
	SupplierData supplier = null;
	Translator translator = null;
	// A ClassCastException or NullPointerException while resolving the role is swallowed. supplier
	// stays null and the default translator is used.
	try {
		hostAdmin = LoginHelper.getRole(session);
		organisation = hostAdmin.getHostOrg();
		if(organisation!=null) {
			supplier =  organisation.getSupplierData();
		}else{
			supplier =  SupplierSiteHelper.findSupplierData(request);
		}

	}catch(ClassCastException e){
		// fall back to the default translator
	}catch(java.lang.NullPointerException e){
		// fall back to the default translator
	}

	if(supplier!=null)
		translator = supplier.getTranslator();
	else
		translator = new ManagerTranslator();

      out.write("\n");
      out.write("<html>\n");
      out.write("<head>");
      out.write("<title>");
      out.print( translator.translate("Error report")  );
      out.write("</title>");
      out.write("</head>\n");
      out.write("<link rel=\"stylesheet\" href=\"");
      out.print( request.getContextPath());
      out.write("/css.jsp\" type=\"text/css\">\n");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n");
      out.write("<!--style type=\"text/css\">\n.errorBody { background : #E0FFE0; color:black; font-family:Verdana,Arial; font-size: 10pt }\n");
      out.write("</style-->\n");
      out.write("<body>\n");
 String returnTo = "http://"+request.getServerName();
 StringBuffer $ = new StringBuffer(returnTo);
 if(request.getServerPort()!=80){$.append(':').append(request.getServerPort());}
 returnTo =$.append('/').toString();
  out.write("\n");
  out.write("\n");
  out.write("<center>\n");
  out.write("<h2>");
  out.print( translator.translate("Sorry, the URL you entered refers to a non-existent file")  );
  out.write("</h2>\n");
  out.write("<p>");
  out.write("</p>\n");
  out.write("<p>");
  out.print( translator.translate("Please go to the main page of the site and try to locate the page you are looking for.")  );
  out.write("</p>\n");
  out.write("<p>");
  // The server name comes from the request, so it is escaped before being written into the HTML.
  out.print( escapeHtml(returnTo) );
  out.write("</p>\n");
  out.write("</center>\n");
  out.write("\n");
  out.write("</body>\n");
  out.write("</html>\n");

// The report is assembled only after the page content has been written to the buffer.
StringBuffer error = new StringBuffer();
error.append("Request URI:"+request.getAttribute("javax.servlet.error.request_uri")+'\n');
String serverName=request.getServerName();
error.append("Server name:"+serverName+'\n');
error.append("Status code:"+request.getAttribute("javax.servlet.error.status_code")+'\n');
error.append("Remote IP: "+request.getRemoteAddr()+'\n');
error.append("Remote Host: "+request.getRemoteHost()+'\n');
String message = error.toString();
// StringTokenizer skips empty tokens, so "a@x,,b@y" sends two notices.
String emails =   WebAppSettings.getInstance().getNotFoundReportAddresses();
if(emails!=null) {
StringTokenizer stok = new StringTokenizer(emails,",");
while(stok.hasMoreTokens()) {
	String addr = stok.nextToken();
	// The subject starts with the status-code attribute, for example "404 Error at acme on host".
	boolean res= sendEmail(addr,request.getAttribute("javax.servlet.error.status_code")+" Error at acme on "+serverName,message,"text/plain");
	if(res){ sentCount++;}
}}
 
      out.write("\n");
      out.write("\n");
      out.write("\n");
    } catch (Throwable t) {
      // Only output still in the buffer can be discarded. Anything already flushed stays with the
      // client.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    // This runs after the try block, so the page context is released on normal completion and
    // after a handled failure.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
