/*
 * Lists, uploads, downloads and deletes files in one shared directory under WEB-INF/customviews,
 * named by the injected directoryName and shown through the injected viewName. showForm handles
 * listing plus the delete and download query parameters, while processFormSubmission handles
 * multipart uploads. Every path first resolves the role through Utils.getViewsManagerRole. Viewing
 * and downloading need view permission; deleting and uploading need act permission.
 * Client-supplied names are reduced to their last path element before being joined to the shared
 * directory.
 */
package com.ixravik.customviews.controllers.manager;

import com.ixravik.UserRole;
import com.ixravik.customviews.controllers.Utils;
import com.ixravik.util.WebAppSettings;
import com.ixravik.web.FileDownload;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.springframework.validation.BindException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractFormController;

public class ManageSharedResources extends AbstractFormController
{
	/**
	 * Gives the view a file's name, human-readable size and modification time; each wrapper
	 * creates its own SimpleDateFormat.
	 */
	public class FileWrapper
	{
		private DateFormat dateFormat = null;
		private File file = null;
		
		public String getName()
		{
			return file.getName();
		}
		
		public String getSize()
		{
			return FileUtils.byteCountToDisplaySize(file.length());
		}
		
		public Date getDate()
		{
			return new Date(file.lastModified());
		}

		/**
		 * Abbreviated month name and 24-hour time, in the server's default locale and time zone.
		 */
		public String getDateFormatted()
		{
			return dateFormat.format(getDate());
		}
		
		private final void initDateFormat()
		{
			dateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
		}
		
		protected FileWrapper(File file)
		{
			initDateFormat();
			this.file = file; 
		}
		
	} 
	
	private String directoryName = null;
	private String viewName = null;

	/**
	 * directoryName must be set. Resource.getFile works only when the web application is deployed
	 * as a file-system directory.
	 */
	private final File getSharedDir() throws Exception
	{
		String path = "WEB-INF/customviews/" + getDirectoryName() + '/';
		return getWebApplicationContext().getResource(path).getFile();
	}

	/**
	 * Only direct children are listed, with no recursion and no extension filter.
	 */
	private final Collection getFileList() throws Exception
	{
		File file = getSharedDir();
		Collection files = FileUtils.listFiles(file, null,false);
		Iterator iterator = files.iterator(); 
		ArrayList fileWrappers = new ArrayList(); 
		while (iterator.hasNext())
		{
			fileWrappers.add(new FileWrapper((File) iterator.next()));
		}
		return fileWrappers;		
	}
	
	/**
	 * Deletion takes two requests. The first, without "confirm", only sets deleteFile and
	 * confirmationRequired; a later request carrying "confirm" deletes the file. A missing file
	 * yields a fileNotFound error and a fresh list.
	 */
	protected ModelAndView deleteFile(HttpServletRequest request, BindException errors, UserRole role, String fileName, Map model) throws Exception
	{
		// only the bare name is used so the file stays inside the shared directory
		File file = new File(getSharedDir(), new File(fileName).getName());
		if (!file.exists())
		{
			errors.reject("fileNotFound", "File " + file.getName() + " was not found.");		
			model.put("files", getFileList());
			return showForm(request, errors, getViewName(), model);
		}
		
		model.put("deleteFile", new FileWrapper(file));
		//should I ask for confirmation
		if (request.getParameter("confirm") != null)
		{
			if (file.delete())
			{
				model.put("deleted", Boolean.TRUE);
				model.put("files", getFileList());
				return showForm(request, errors, getViewName(), model);
			}
			else
			{
				errors.reject("fileNotDeleted", "File" + fileName + " could not be deleted");
				return showForm(request, errors, getViewName(), model);				
			}
		}
		else
		{
			//return confirmation view
			model.put("confirmationRequired", Boolean.TRUE);
			return showForm(request, errors, getViewName(), model);
		}
	}
	
	/**
	 * Streams the file as a generic binary download under the requested name. Returning null tells
	 * Spring the response is already written.
	 */
	protected ModelAndView downloadFile(HttpServletRequest request, HttpServletResponse response, BindException errors, String fileName, Map model) throws Exception
	{
		File file = new File(getSharedDir(), new File(fileName).getName());
		if (!file.exists())
		{
			errors.reject("fileNotFound", "Request file {" + file.getAbsolutePath() + ") was not found");		
			return showForm(request, errors, getViewName(), model);
		}
		else
		{
			FileDownload.sendFile(response, file, "application/octet-stream",fileName);
			return null;
		}
		
	}
	
	/**
	 * Checks run in order: login, then view permission (403 otherwise). A delete parameter is
	 * honoured only with act permission. Without act permission, the request falls through to the
	 * download check and then to the plain listing.
	 */
	protected ModelAndView showForm(HttpServletRequest request, HttpServletResponse response, BindException errors) throws Exception
	{
		Map model = new HashMap();
		UserRole role = Utils.getViewsManagerRole(request, response, model);
		if (role == null)
			return null;

		if (!Utils.hasManagerPermissionView(role))
		{
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
			return null;
		}
		
		if (request.getParameter("delete") != null && Utils.hasManagerPermissionAct(role))
		{
			return deleteFile(request, errors, role, request.getParameter("delete"), model);
		}
		else
		{
			
			if (request.getParameter("download") != null)
				return downloadFile(request, response, errors, request.getParameter("download"), model);
		}
		model.put("files", getFileList());
		return showForm(request, errors, getViewName(), model);
	}
	
	/**
	 * Uses only the first uploaded file. An empty part, an oversized file, or a name that already
	 * exists each produce a global error on the same view.
	 */
	protected ModelAndView processFormSubmission(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception
	{
		Map model = new HashMap();
		UserRole role = Utils.getViewsManagerRole(request, response, model);
		if (role == null)
			return null;

		if (!Utils.hasManagerPermissionAct(role))
		{
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
			return null;
		}
		
		MultipartHttpServletRequest multiRequest = (MultipartHttpServletRequest)request;
		multiRequest.getFileMap();
		String fileName = (String)multiRequest.getFileNames().next();
		MultipartFile multiFile = multiRequest.getFile(fileName);
		
		if (multiFile.isEmpty())
		{
			errors.reject("noFileSelected", "No File has been selected");
			return showForm(request, errors, getViewName(), model);
		}
		//check file size
		WebAppSettings  supplierInfo = WebAppSettings.getInstance();
		// The upload limit setting is in bytes and must parse as an integer. Integer division
		// truncates the KB shown, so 1500 bytes reports 1 KB.
		long maxSize = Integer.parseInt(supplierInfo.getUploadMaxSize());
		long maxSizeKb = maxSize/1024;
		if (multiFile.getSize() > maxSize)
		{
			errors.reject("tooBig", "The file you are trying to upload is larger than the maximum alllowed ("+maxSizeKb + " KB)");
			return showForm(request, errors, getViewName(), model);			
		}
		//don't replace an existing file, warn the user
		File targetFile = new File(getSharedDir(), new File(multiFile.getOriginalFilename()).getName());
		if (targetFile.exists())
		{
			errors.reject("fileAlreadExists", "The file you are trying to upload already exists");
			return showForm(request, errors, getViewName(), model);			
		}
		
		// Only reached after the name check, so this never overwrites an existing shared file.
		multiFile.transferTo(targetFile);
		model.put("uploadedFile", new FileWrapper(targetFile));
		model.put("files", getFileList());
		return showForm(request, errors, getViewName(), model);
	}

	
	//Getters and Setters
	
	public String getViewName()
	{
		return viewName;
	}
		
	public void setViewName(String formViewName)
	{
		this.viewName = formViewName;
	}
		
	public String getDirectoryName()
	{
		return directoryName;
	} 
	
	public void setDirectoryName(String directoryName)
	{
		this.directoryName = directoryName;
	}

}
