/*
 * Renders the container's error page and, as a side effect, mails a diagnostic report about the
 * failed request. _jspService first resolves the caller's role to choose a Translator and to
 * decide whether the failure looks like an overload. It then builds a long report from the servlet
 * error attributes, request headers and parameters, session attributes and the exception's stack
 * trace, and sends it through sendEmail to every configured report address. A one-line summary
 * goes the same way to the SMS addresses. The apology body is written only after both rounds of
 * sending, so it can quote how many sends succeeded.
 */
package com.ixravik.jsp;

import com.ixravik.i18n.Translator;
import com.ixravik.UserRole;
import com.ixravik.MarkupUtil;
import com.ixravik.da.Organisation;
import com.ixravik.da.SupplierData;
import com.ixravik.da.User;
import com.ixravik.i18n.ManagerTranslator;
import com.ixravik.util.WebAppSettings;
import com.ixravik.web.H.SupplierSiteHelper;
import com.ixravik.web.LoginHelper;

import java.io.PrintWriter;
import java.util.Enumeration;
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

import net.sf.hibernate.HibernateException;

public class ErrorPage_jsp extends org.apache.jasper.runtime.HttpJspBase {


	/**
	 * Sends one plain message to a single recipient over SMTP, with the host taken from
	 * WebAppSettings.getInstance().getSmtpHost() and the port, where one is set, from mail.smtp.port. Any Throwable, including an unparsable address, is printed and
	 * turned into false, so a failed send never breaks the error page.
	 */
	boolean sendEmail(String to, String subject, String message, String mineType) {
		try {
			// The settings are read and a new Session is built on every call rather than cached in
			// this class.
			Properties props = new Properties();
			props.put("mail.transport.protocol", "smtp");
			props.put("mail.smtp.host", WebAppSettings.getInstance().getSmtpHost());
			// The port is only put into the properties when it is configured; otherwise JavaMail's
			// default SMTP port applies.
			if (WebAppSettings.getInstance().getProperty("mail.smtp.port") != null)
				props.put("mail.smtp.port", WebAppSettings.getInstance().getProperty("mail.smtp.port"));
			Session session = Session.getInstance(props);

			MimeMessage msg = new MimeMessage(session);

			InternetAddress[] tos = new InternetAddress[1];
			tos[0] = new InternetAddress(to);
			msg.setRecipients(Message.RecipientType.TO, tos);

			msg.setFrom(new InternetAddress("AUTO BUG REPORT<support@helpdesk.example>"));
			if (subject != null) {
				msg.setSubject(subject);
			}
			msg.setSentDate(new java.util.Date());

			// The body is wrapped in a DataHandler with the caller's MIME type. Both callers in
			// this class pass "text/plain", so reports arrive unformatted.
			DataHandler ds= new DataHandler(message, mineType);
			msg.setDataHandler(ds);
			// The static Transport.send opens its own connection for each message, so every
			// configured address costs a separate SMTP connection.
			Transport.send(msg);

			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

  /**
   * Nothing in this class assigns it, so getIncludes returns null.
   */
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
	// Set when resolving the role throws NullPointerException or HibernateException. It switches
	// the page to the overload wording instead of the report-sent wording.
	boolean overload = false;
	Translator translator = null;
	// These count only successful sends. With two report addresses where one fails, sentCount ends
	// at 1.
	int sentCount=0;
	int smsSentCount=0;
    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=utf-8");
      // The arguments mean: no error page of its own, a session is required, and output goes
      // through an 8192-character buffer with autoflush.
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
      out.write("\n");

 		// The header asks clients not to cache the error response.
 		response.setHeader("expires","0");


	    UserRole hostAdmin = null;
		Organisation organisation=null;
		SupplierData supplier = null;
		// A ClassCastException is only logged, which leaves overload false and supplier null. A
		// NullPointerException, for example from a null role, or a HibernateException also marks
		// the page as overloaded.
		try {
			hostAdmin = LoginHelper.getRole(session);
			organisation = hostAdmin.getHostOrg();
			if(organisation!=null) {
				supplier =  organisation.getSupplierData();
			}else{
				// When there is no host organisation, the supplier is looked up from the request
				// itself.
				supplier =  SupplierSiteHelper.findSupplierData(request);
			}

		}catch(ClassCastException e){
			e.printStackTrace();
		}catch(java.lang.NullPointerException e){
			e.printStackTrace();
			overload = true;
		} catch(HibernateException e){
			e.printStackTrace();
			overload = true;
		}
		// Whenever no supplier was found, including after any caught exception above, the default
		// ManagerTranslator is used.
		if(supplier!=null)
			translator = supplier.getTranslator();
		else
			translator = new ManagerTranslator();

      out.write("\n");
      out.write("<html>\n");
      out.write("<head>\n\t");
      out.write("<title>");
      out.print( translator.translate("Error report")  );
      out.write("</title>\n\t");
      out.write("<link rel=\"stylesheet\" href=\"");
      // The context-path prefix lets the stylesheet resolve when the application is not deployed
      // at the server root.
      out.print( request.getContextPath());
      out.write("/css.jsp\" type=\"text/css\">\n\t");
      out.write("<link rel=\"stylesheet\" href=\"inBrowser\" type=\"text/css\">\n\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n");
      out.write("</head>\n");
      out.write("<body>\n");

			// Session attributes for the report; passwords are masked
			StringBuffer attributes = new StringBuffer();
			Enumeration attributeNames = session.getAttributeNames();
			while(attributeNames.hasMoreElements()) {
				String attributeName = (String)attributeNames.nextElement();
				Object value;
				// The match ignores case but is exact. "Password" is masked, but "userPassword" is
				// not.
				if(attributeName.equalsIgnoreCase("password")) {
					value = "(not shown)";
				} else {
					value = session.getAttribute(attributeName);
				}
				attributes.append(attributeName+" : ");
				if(value!=null) {
					// A UserRole is summarised as login, organisation name and concrete role
					// class, plus the host organisation's name and id when present.
					if(value instanceof UserRole) {
						UserRole role = (UserRole)value;
						User user = role.getUser();
						attributes.append(user.getLogin()).append(" from ").append(user.getOrg().getName())
								.append(" role class :").append(role.getClass().getName());
						Organisation hostOrg = role.getHostOrg();
						if(hostOrg!=null) {
							attributes.append("\nSupplier: ").append(hostOrg.getName()).append(", id:")
									.append(hostOrg.getId());
						}
					} else {
						// Other values are HTML-escaped and tagged with their runtime class. For
						// example, an Integer 5 becomes "5 // class java.lang.Integer".
						attributes.append(MarkupUtil.escapeHtml(value.toString())+" // "+value.getClass());
					}
				} else {
					attributes.append("null");
				}
				attributes.append("\n");
			}
			String displayText = attributes.toString();

    		StringBuffer error = new StringBuffer();

			// The container sets the javax.servlet.error.* attributes when it forwards to an error
			// page. If the page is requested directly, they concatenate as "null".
			error.append("Error message:"+request.getAttribute("javax.servlet.error.message")+'\n');
			error.append("Request URI:"+request.getAttribute("javax.servlet.error.request_uri")+'\n');
			error.append("Request method:"+request.getMethod()+'\n');
			String name;
			Enumeration headers = request.getHeaderNames();
			if(headers!=null) {
				error.append("Request headers:\n");
				while(headers.hasMoreElements()) {
					name = (String)headers.nextElement();
					// The Cookie, Authorization and Proxy-Authorization headers are replaced by
					// "(not shown)", so session identifiers and credentials do not reach the mail.
					String headerValue = (name.equalsIgnoreCase("cookie") || name.equalsIgnoreCase("authorization")
							|| name.equalsIgnoreCase("proxy-authorization")) ? "(not shown)" : request.getHeader(name);
					error.append(" "+name+" : ["+headerValue+"]\n");

				}
				error.append("\n");
			}
			Enumeration params = request.getParameterNames();
			if(params!=null) {
				error.append("Request parameters:\n");
				while(params.hasMoreElements()) {
					name = (String)params.nextElement();
					// Only a parameter named "password" in any letter case is masked. All other
					// values are copied verbatim.
					String paramValue = name.equalsIgnoreCase("password") ? "(not shown)" : request.getParameter(name);
					error.append(" "+name+" : ["+paramValue+"]\n");

				}
				error.append("\n");
			}

			String serverName=request.getServerName();
			error.append("Server name:"+serverName+'\n');
			error.append("Status code:"+request.getAttribute("javax.servlet.error.status_code")+'\n');
			error.append("Servlet name:"+request.getAttribute("javax.servlet.error.servlet_name")+'\n');


			Object obj = request.getAttribute("javax.servlet.error.exception");
			// The trace is added only when the container supplied a Throwable. Its cause is
			// printed a second time after a "Caused by:" marker.
			if(obj!= null && obj instanceof Throwable) {
				Throwable excp = (Throwable)obj;
				error.append("Exception\n");
				error.append("Type:\n "+request.getAttribute("javax.servlet.error.exception_type")+'\n');
				error.append("Message:"+excp.getMessage()+'\n');
				java.io.StringWriter tmp = new java.io.StringWriter();
				PrintWriter pw = new PrintWriter(tmp);
				excp.printStackTrace(pw);
				if(excp.getCause()!=null) {
					Throwable t = excp.getCause();
					pw.println("Caused by:");
					t.printStackTrace(pw);
				}
				error.append("Stack trace:"+tmp.toString()+'\n');
			}

			error.append("Session attributes:\n"+displayText+'\n');
			error.append("Remote IP: "+request.getRemoteAddr()+'\n');
			error.append("Remote Host: "+request.getRemoteHost()+'\n');
			String message = error.toString();

     		// Each comma-separated address gets its own send. StringTokenizer skips empty tokens,
     		// so "a@x,,b@y" yields two sends.
     		String emails = WebAppSettings.getInstance().getErrorReportAddresses();
     		if(emails!=null) {
     			StringTokenizer stok = new StringTokenizer(emails,",");
			   while(stok.hasMoreTokens()) {
			   		String addr = stok.nextToken();
				   boolean res= sendEmail(addr,"Acme ServiceDeask Error on "+serverName,message,"text/plain");
				   if(res) {
				   		sentCount++;
			   		}
			   }
			}


			// The SMS text keeps only the error message, status code, URI and client IP.
			String messageText = " Msg:"+request.getAttribute("javax.servlet.error.message")
							+" Code:"+request.getAttribute("javax.servlet.error.status_code")
							+" URI:"+request.getAttribute("javax.servlet.error.request_uri")
							+" IP:"+request.getRemoteAddr();

     		String email = WebAppSettings.getInstance().getErrorSmsAddresses();
     		// Both lines go to standard output even when no SMS addresses are set; in that case
     		// the first prints "null".
     		System.out.println("Servicedesk Error "+email);
     		System.out.println("Servicedesk Error "+messageText);
     		if(email!=null) {
     			StringTokenizer stok = new StringTokenizer(email,",");
			   while(stok.hasMoreTokens()) {
			   		String addr = stok.nextToken();
				   // The subject is just the server name, or an empty string if there is none.
				   boolean res= sendEmail(addr,(serverName==null)?"":serverName.toString(),messageText,"text/plain");
				   if(res) {
				   		smsSentCount++;
			   		}
			   }

			}
      // Overload only changes the wording. The reports have already been sent in either branch.
      if(overload) {
      out.write("\n\t");
      out.write("<center>\n\t");
      out.write("<h2>");
      out.print( translator.translate("Sorry") );
      out.write(",");
      out.write("</h2>\n\t");
      out.write("<p>\n\t\t");
      out.print( translator.translate("This site is temporarily unavailable due to overload or misconfiguration.") );
      out.write("<br>\n\t\t");
      out.print( translator.translate("Please try again later.") );
      out.write("\t\n\t");
      out.write("</p>\n\t");
      out.write("</center>\n\n");
      } else {
      out.write("\n\t");
      out.write("<center>\n\t");
      out.write("<h2>");
      out.print( translator.translate("Sorry") );
      out.write(",");
      out.write("</h2>\n\t");
      out.write("<p>\n\t\t");
      out.print( translator.translate("an error has occurred.") );
      out.write("<br>\n\t \n\t\t");
      // $1 and $2 receive the success counts. Two working report addresses and no SMS address give
      // "Email (2) and SMS (0)".
      out.print( translator.translate("Details of this error have been automatically sent to our support engineers by Email ($1) and SMS ($2) so there is no need to report it.",
      		sentCount+"", smsSentCount+"") );
      out.write("\n\t");
      out.write("</p>\n\t");
      out.write("<p>\n\t\t");
      out.print( translator.translate("You will be informed of the resolution of this problem in due course.") );
      out.write("\n\t");
      out.write("</p>\n\t");
      out.write("<p>\n\t\t");
      out.print( translator.translate("We apologise for any inconvenience caused.") );
      out.write("\n\t");
      out.write("</p>\n\t");
      out.write("</center>\n");
      }
      out.write("\n   \n");
      out.write("</body>\n");
      out.write("</html>\n");
    } catch (Throwable t) {
      t.printStackTrace();
      // Only output still in the buffer can be discarded. Anything already flushed by autoflush
      // stays with the client.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // The throwable is handed to the container's page-exception handling.
      if (pageContext != null) pageContext.handlePageException(t);
    }
    // This runs after the try block, so the page context is released both on normal completion and
    // after a handled failure.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
