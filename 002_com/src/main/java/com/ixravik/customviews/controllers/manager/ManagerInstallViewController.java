/*
 * Installs a custom view from an uploaded archive. showForm checks login and install permission,
 * then renders formView with rootPath. processFormSubmission copies the first uploaded file to a
 * temp file and validates its structure. It then extracts it into the themes base directory,
 * registers the theme under the submitted name, publishes a "VINS" CustomViewEvent and redirects
 * to successURL. Failures come back as global errors on the same form.
 */
package com.ixravik.customviews.controllers.manager;

import com.ixravik.UserRole;
import com.ixravik.customviews.ThemeArchive;
import com.ixravik.customviews.ThemeManager;
import com.ixravik.customviews.commands.InstallViewCommand;
import com.ixravik.customviews.controllers.Utils;
import com.ixravik.notify.CustomViewEvent;
import com.ixravik.notify.CustomViewNotifier;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Category;
import org.springframework.validation.BindException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractFormController;

public class ManagerInstallViewController extends AbstractFormController
{
	private String formView;
	private String successURL;
	private ThemeManager themeManager;

	
	
	public ThemeManager getThemeManager()
	{
		return themeManager;
	}
	
	public void setThemeManager(ThemeManager themeManager)
	{
		this.themeManager = themeManager;
	}
	
	
	private final Category getLog() {
  	  return Category.getInstance(ManagerInstallViewController.class);
  }

	public String getSuccessURL()
	{
		return successURL;
	}
	
	public void setSuccessURL(String successURL)
	{
		this.successURL = successURL;
	}
	
	public String getFormView()
	{
		return formView;
	}
	
	public void setFormView(String formView)
	{
		this.formView = formView;
	}
	
	/**
	 * Non-manager roles are also exposed as role so the form can tell them apart from managers.
	 */
	protected ModelAndView showForm (HttpServletRequest request, HttpServletResponse response, BindException errors)
	throws Exception
	{
		Map model = new HashMap();
		UserRole role = Utils.getViewsManagerRole(request, response, model);
		if (role == null)
			return null;
		if (Utils.canInstallView(role, errors))
		{
			model.put("rootPath",getShortPath(request));
			if (!role.isManagerUser())
				model.put("role", role);
			return new ModelAndView(getFormView(),model);
		}
		else
		{
			return showError(request, errors);
		}
	}

	protected String getShortPath(HttpServletRequest request)
	{
		int subPathLength = (request.getPathInfo()).length();
		int fullPathLength = request.getRequestURL().length();
		int start = fullPathLength - subPathLength;
		String fullPath = request.getRequestURL().toString();
		return fullPath.substring(0, start);
	}
	
	protected String composeFileName(UserRole role)
	{
		return "" + role.getUser().getId() + '_' + role.getUser().getLogin() + '_' + new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
	}
	
	/**
	 * Builds a fresh model holding only rootPath; the messages travel in errors.
	 */
	protected ModelAndView showError(HttpServletRequest request, BindException errors) throws Exception
	{
		Map model = new HashMap();
		model.put("rootPath",getShortPath(request));
		return showForm(request, errors, getFormView(), model);
	}
	
	protected ModelAndView processFormSubmission (HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
	throws Exception
	{
		Map model = new HashMap();
		UserRole role = Utils.getViewsManagerRole(request, response, model);
		if (role == null)
			return null;
		if (!Utils.canInstallView(role, errors))
		{
			return showError(request, errors);
		}
		MultipartHttpServletRequest multiRequest = (MultipartHttpServletRequest)request;
		String fileName = (String)multiRequest.getFileNames().next();
		MultipartFile multiFile = multiRequest.getFile(fileName);
		String viewName = ((InstallViewCommand)command).getViewName();
		// A null or whitespace-only view name skips installation and reports "installViewError".
		if (viewName != null && viewName.trim().length() >= 1)
		{
			File targetFile = File.createTempFile("cvInstall", null);
			multiFile.transferTo(targetFile);
			ThemeArchive archive = new ThemeArchive(targetFile);
			ModelAndView result = null; 
			// A null result means the structure is valid; any other value is the message shown to
			// the user.
			String errorText = archive.validateStructure();
			if (errorText != null)
			{
				errors.reject("invalidStructure", errorText);
				return showError(request, errors);
			}
			ThemeManager manager = getThemeManager();
			File themesDir;
			// The base directory is resolved to a real directory for extraction. addTheme,
			// however, receives the config path built from the unresolved base directory string.
			themesDir = getApplicationContext().getResource(manager.getThemesBaseDir()).getFile();
			archive.extractTo(themesDir);
			manager.addTheme(viewName, (new File(manager.getThemesBaseDir(),archive.getThemeConfig()).getPath()));
			CustomViewEvent event = new CustomViewEvent("VINS",role,viewName);
			CustomViewNotifier.getInstance().publishEvent(event);
			// result stays null because the redirect has already committed the response.
			response.sendRedirect(getSuccessURL());
			return result;
		}
		errors.reject("installViewError","No URL provided");
		return showError(request, errors);
	}
	


}
