/*
 * Saves the supplier's request type settings from a multipart form in which row k belongs to the
 * k-th type returned by RequestType.getTypes for the host organisation. Each row may change the
 * name, short name, active flag and icon. List positions 1..n are then reassigned, first to rows
 * that asked for a position and then to the rest in order, so every type ends with a distinct
 * position. The reordered list and the useIcons flag go to RequestTypeSaver.save, and the browser
 * is redirected to request_types.jsp.
 */
package com.ixravik.jsp.supplier;

import com.ixravik.web.LoginHelper;
import com.ixravik.util.WebAppSettings;
import com.ixravik.UserRole;
import com.ixravik.update.RequestTypeSaver;
import com.ixravik.da.Organisation;
import com.ixravik.da.request.RequestType;
import com.ixravik.web.upload.MultipartRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;

import net.sf.hibernate.HibernateException;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.jasper.runtime.HttpJspBase;

public class UpdateTypes_jsp extends HttpJspBase {
	
	/**
	 * Removes the first element equal to num from a list of Integer objects and reports whether
	 * one was found; the list changes in place, which is how a claimed position leaves the free
	 * set.
	 */
	boolean removeNumber(List list, int num) {

		for (int i = 0; i < list.size(); i++) {
			if (((Integer)list.get(i)).intValue() == num) {
				list.remove(i);
				return true;
			}
		}
		return false;
	}	
	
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
                response.setContentType("text/html;charset=utf-8");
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
                //--------------session_check.jsp start --------------------
                try {

    if (LoginHelper.checkLogin(request, response, "../relogin.jsp") == null) {
        return;
    }
} catch (IOException ex) {
    throw ex;
} catch (HibernateException ex) {
    throw new ServletException(ex);
}
                //--------------session_check.jsp end --------------------
   UserRole updateTypes_uriActor = null;    List updateTypes_types = null;    MultipartRequest upload_updateTypes = null;    try {
                                                        
 updateTypes_uriActor = LoginHelper.getRole(session);

response.addHeader("expires", "0");
response.addHeader("pragma", "no-cache");
response.addHeader("Cache-Control", "no-cache");
	
                out.write("\n");
                out.write("\n");
                out.write("\n");
                out.write("\n");
                out.write("\n");
                out.write("\n");
                out.write("\n");
                out.write("\n");
                out.write("\n");

// Get the request type values
Organisation supplier = updateTypes_uriActor.getHostOrg();
// The order of this list fixes the form row numbering, so field names such as newName1 and icon1
// refer to its first element.
updateTypes_types = RequestType.getTypes(supplier);
                
upload_updateTypes = new MultipartRequest();

// Parse the incoming request
int sizeThreshold = 10 * 1024;
upload_updateTypes.setSizeThreshold(sizeThreshold);
// The whole request may be at most one threshold per type, e.g. 4 types allow 4 * 10240 = 40960
// bytes.
upload_updateTypes.setSizeMax(updateTypes_types.size() * sizeThreshold );

try {
   upload_updateTypes.parseRequest(request);
} catch (FileUploadException ex) {
   // Most probably the threshold size is exceeded
   upload_updateTypes.deleteTempFiles();

   pageContext.forward("../common/tooLargeFiles.jsp");
   return;
}
        } catch (Exception ee) {
        }
        try {                     

// Set the values from the form
// =====================================================================
File logoDir = WebAppSettings.getInstance().getLogoDirectory();
for (int i = 0; i < updateTypes_types.size(); i++) {
  RequestType reqType = (RequestType)updateTypes_types.get(i);

  // The request type name
  // -------------------------------------------------------------------
  String name = upload_updateTypes.getParameter("newName" + (i+1));
  // A missing or blank name keeps the type's current name; the short name below follows the same
  // rule.
  if (name != null && name.trim().length() != 0) {
      reqType.setName(name);
  }

  // The short name
  // -------------------------------------------------------------------
  String shortName = upload_updateTypes.getParameter("newShortName" + (i+1));
  if (shortName != null && shortName.trim().length() != 0) {
      reqType.setShortName(shortName);
  }

  // The active component
  // -------------------------------------------------------------------
  reqType.setActive(upload_updateTypes.getParameter("newActive" + (i+1)) != null);

  // The icon
  // -------------------------------------------------------------------
  FileItem fileItem = upload_updateTypes.getFileItem("icon" + (i+1));
  // The icon is stored in the logo directory under the name the type composes for itself, while
  // the uploaded file name and content type are recorded on the type.
  if (fileItem != null) {
      fileItem.write(new File(logoDir, reqType.composeIconFileName()));
      reqType.setIconFileName(fileItem.getName());
      reqType.setIconMimeType(fileItem.getContentType());
  }

 
  // Update arraylist
  updateTypes_types.set(i, reqType);
}


// The newListPos fields
// ---------------------------------------------------------------------
// First, the subset of request types that want to change the listing pos
ArrayList updateTypes_newList = new ArrayList();

// The unoccupied positions
ArrayList updateTypes_freePos = new ArrayList();
// Starts with every position 1..n free, one per type, e.g. [1, 2, 3] for three types.
for (int i = 0; i < updateTypes_types.size(); i++) {
    updateTypes_freePos.add(new Integer(i+1));
}


for (int i = 0; i < updateTypes_types.size(); i++) {
    String newPos = upload_updateTypes.getParameter("newListPos" + (i+1));
    // Rows with no requested position are left for the second pass.
    if (newPos == null || newPos.trim().length() == 0) continue;
    

    RequestType curtyp = (RequestType)updateTypes_types.get(i);
    // valueOf is given the raw text, so anything but a plain integer throws NumberFormatException
    // and the update ends in the page exception handler.
    Integer newListPos = Integer.valueOf(newPos);
    // A requested position that is still free is granted; a duplicate or out-of-range request gets
    // the smallest free position instead. With three types and free [1, 2, 3]: row 1 asks 3 and
    // gets 3, row 2 also asks 3 and gets 1, leaving [2] for an unpositioned row 3.
    if (this.removeNumber(updateTypes_freePos, newListPos)) {
        curtyp.setListPos(newListPos);
    } else {
        curtyp.setListPos((Integer)updateTypes_freePos.get(0));
        updateTypes_freePos.remove(0);
    }
    // Explicitly positioned types are collected first, in row order.
    updateTypes_newList.add(curtyp);
}


// Keep only the request types without a chosen position
// ---------------------------------------------------------------------
for (int i = 0; i < updateTypes_newList.size(); i++) {
    RequestType curtyp = (RequestType)updateTypes_newList.get(i);
    // Removing them leaves in updateTypes_types only the types that still need a position.
    updateTypes_types.remove(curtyp);
}

// Now iterate through the rest of the request TYPES
// ---------------------------------------------------------------------
for (int i = 0; i < updateTypes_types.size(); i++) {
    // Every type takes exactly one position and there are as many positions as types, so the free
    // list holds one entry per remaining type and get(0) never runs out; remaining types get the
    // free positions in ascending order.
    RequestType curtyp = (RequestType)updateTypes_types.get(i);
    
    // Place the current request type next to available free pos
    curtyp.setListPos((Integer)updateTypes_freePos.get(0));
    updateTypes_freePos.remove(0);
    
    updateTypes_newList.add(curtyp);
}


// The icons option is a checkbox, so it counts as on whenever the field is present.
boolean useIcons = upload_updateTypes.getParameter("useIcons") != null;
// The list passed here holds every type once, with positions 1..n, ordered explicitly positioned
// types first and then the rest.
RequestTypeSaver.save(updateTypes_newList, useIcons, updateTypes_uriActor);

response.sendRedirect("request_types.jsp");
	
                out.write("\n");
        } catch (Throwable t) {
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        }
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
}
