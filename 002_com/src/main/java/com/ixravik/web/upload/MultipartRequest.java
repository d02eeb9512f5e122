package com.ixravik.web.upload;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;

/**
 * A multipart form (a form with file uploads): its fields and files once parseRequest has read
 * the request. Files larger than the size threshold wait in temporary files.
 */
public class MultipartRequest extends DiskFileUpload {

	private List items = new ArrayList();
	private String encoding = null;

	public List parseRequest(HttpServletRequest request) throws FileUploadException {
		encoding = request.getCharacterEncoding();
		items = super.parseRequest(request);
		return items;
	}

	/** the value of the form field, or null */
	public String getParameter(String name) {
		for (Iterator it = items.iterator(); it.hasNext();) {
			FileItem item = (FileItem) it.next();
			if (item.isFormField() && item.getFieldName().equals(name))
				try {
					return encoding == null ? item.getString() : item.getString(encoding);
				} catch (UnsupportedEncodingException e) {
					return item.getString();
				}
		}
		return null;
	}

	/** the file sent in the field, or null when none was chosen */
	public FileItem getFileItem(String name) {
		for (Iterator it = items.iterator(); it.hasNext();) {
			FileItem item = (FileItem) it.next();
			if (!item.isFormField() && item.getFieldName().equals(name) && item.getName() != null && item.getName().length() > 0)
				return item;
		}
		return null;
	}

	/** the fields and files */
	public List getFileItems() {
		return items;
	}

	public void deleteTempFiles() {
		for (Iterator it = items.iterator(); it.hasNext();)
			((FileItem) it.next()).delete();
	}

}
