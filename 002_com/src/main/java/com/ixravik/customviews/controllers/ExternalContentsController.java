/*
 * Sends supplier users who may manage users on to a theme's integrated external site. The part of
 * the request path after the theme name is appended to the integrated site URL from that theme's
 * ThemeInfo, taken from the ThemeManager. The response is then redirected there. Callers without
 * that role get 403, and themes with no configured site URL get 404.
 */
package com.ixravik.customviews.controllers;

import com.ixravik.UserRole;
import com.ixravik.customviews.ThemeInfo;
import com.ixravik.customviews.ThemeInterceptor;
import com.ixravik.customviews.ThemeManager;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Category;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;
import org.springframework.web.util.UrlPathHelper;

public class ExternalContentsController extends AbstractController {

    /**
     * Injected through setThemeManager and read through the getter, so it must be set before the
     * first request arrives.
     */
    private ThemeManager themeManager;
	
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		Map model = new HashMap();
		UserRole role = Utils.getRole(
				request,response, model);
		
		if ((role == null)||(!role.isSupplierUser())||(!role.getManageUsers())) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
			return null;
		}
		
		UrlPathHelper upl = new UrlPathHelper();
		String uri = upl.getPathWithinServletMapping(request);
		getLog().debug("uri : "+uri);
		
		
		String themeName = ThemeInterceptor.getThemeName(request);
        getLog().debug("themeName : "+themeName);
		
		// Keeps only the part after the theme name; for example the path "/acme/help/page.html"
		// with theme "acme" becomes "/help/page.html".
		uri = uri.substring(uri.indexOf(themeName)+themeName.length());
		getLog().debug("constructed url : "+uri);
		
		ThemeInfo ti = getThemeManager().getThemeInfo(themeName);
		
		if ((ti == null) || (ti.getConfigurationInfo() == null) || 
				(ti.getConfigurationInfo().getIntegratedSiteURL() == null)) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
		
		String redirectUrl = ti.getConfigurationInfo().getIntegratedSiteURL()+uri;
		getLog().debug("redirectUrl : "+redirectUrl);

		response.sendRedirect(redirectUrl);
		
		// Returning null tells Spring that the response is already complete, so no view is
		// rendered.
		return null;
	}

	private Category getLog() {
        Category cat = null;
        try {
            cat = Category.getInstance(
            		com.ixravik.customviews.controllers.ExternalContentsController.class);
        } catch (Exception e) {
            // Fall back to another logger if the lookup fails
            cat = Category.getInstance(ExternalContentsController.class);
        }
        return cat;
    }

    /**
     * @return the themeManager
     */
    public ThemeManager getThemeManager() {
        return themeManager;
    }

    /**
     * @param themeManager the themeManager to set
     */
    public void setThemeManager(ThemeManager themeManager) {
        this.themeManager = themeManager;
    }
}
