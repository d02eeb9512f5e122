/*
 * Zips an installed view's directory and streams it to a user with view permission. The name comes
 * from the "view" parameter and is resolved to a directory by the injected ManagerBase. When the
 * parameter is missing or no directory is found, cantDownloadView is rendered with the requested
 * name in the model.
 */
package com.ixravik.customviews.controllers.manager;

import com.ixravik.UserRole;
import com.ixravik.customviews.ArchiveCreator;
import com.ixravik.customviews.ManagerBase;
import com.ixravik.customviews.controllers.Utils;
import com.ixravik.web.FileDownload;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Category;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class ManagerDownloadController extends AbstractController
{
	private ManagerBase themeManager;
	private String cantDownloadView;
	
	protected static Category getLog() {
  	  return Category.getInstance(ManagerDownloadController.class);
  }
	
	protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception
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
		String themeName = request.getParameter("view");
		File themeDir = themeName == null ? null : getThemeManager().getThemeDirectory(themeName);
		if (themeDir != null)
		{
			// The archive is built in a temporary file prefixed with the view name and sent as
			// "<view>.zip". Returning null marks the response as complete.
			File archiveFile = File.createTempFile(themeName, null);
			ArchiveCreator  archiver= new ArchiveCreator(archiveFile, themeDir); 
			archiver.create();
			FileDownload.sendFile(response, archiveFile, "application/x-zip-compressed", themeName + ".zip");
			return null;
		}

		if (themeName != null)
			model.put("view", themeName);
		
		return new ModelAndView(getCantDownloadView(), model);

	}

	public String getCantDownloadView()
	{
		return cantDownloadView;
	}

	public void setCantDownloadView(String cantDownloadView)
	{
		this.cantDownloadView = cantDownloadView;
	}

	public ManagerBase getThemeManager()
	{
		return themeManager;
	}

	public void setThemeManager(ManagerBase themeManager)
	{
		this.themeManager = themeManager;
	}


}
