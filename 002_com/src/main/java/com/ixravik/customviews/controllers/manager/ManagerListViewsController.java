/*
 * Lists the installed themes for a manager who has view permission. handleRequestInternal asks the
 * ThemeManager for its themes and sets on each one a URL that composeThemeURL builds from the
 * current request. It then renders formView with those themes.
 */
package com.ixravik.customviews.controllers.manager;

import com.ixravik.UserRole;
import com.ixravik.customviews.ThemeInfo;
import com.ixravik.customviews.ThemeManager;
import com.ixravik.customviews.controllers.Utils;

import java.net.UnknownHostException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

/**
 * List all views.
 *
 */
public class ManagerListViewsController extends AbstractController{
    private String formView = null;
    private ThemeManager themeManager = null;

    public ThemeManager getThemeManager() {
        return themeManager;
    }

    public void setThemeManager(ThemeManager themeManager) {
        this.themeManager = themeManager;
    }

    public String getFormView() {
        return formView;
    }

    public void setFormView(String formView) {
        this.formView = formView;
    }
    /**
     * Build new URL.
     * @param request HTTPServletRequest
     * @param themeName theme name
     * @return composed URL
     * @throws UnknownHostException
     */
    protected String composeThemeURL(HttpServletRequest request, String themeName) throws UnknownHostException {
        // Get base URL and file name
        String fn = request.getPathInfo();
        // The request URL is cut before the first occurrence of the path info, and the theme name
        // is added as a folder: "<base>/views/list" with path info "/list" and theme "blue" gives
        // "<base>/views/blue/". Without path info, the folder is appended to the full request URL.
        String url = request.getRequestURL().toString();
        String theme = new StringBuilder("/").append(themeName).append('/').toString();
        if (fn != null)
            return url.substring(0, url.indexOf(fn)) + theme;
        else
            return url + theme;
    }

    protected ModelAndView handleRequestInternal(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
        HashMap model = new HashMap();
        UserRole managerRole = Utils.getViewsManagerRole(httpServletRequest, httpServletResponse, model);
        // A null role ends the request with no view.
        if (managerRole == null) {
            return null;
        }
        if (!Utils.hasManagerPermissionView(managerRole)) {
            httpServletResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
            return null;
        }

        // The URL is set on each ThemeInfo of the returned collection before it goes to the model;
        // a null collection leaves the themes key out.
        Collection themes = themeManager.getThemes();
        if (themes != null) {
            for (Iterator iterator = themes.iterator(); iterator.hasNext(); ) {
                ThemeInfo theme = (ThemeInfo) iterator.next();
                theme.setUrl(composeThemeURL(httpServletRequest, theme.getName()));
            }
            model.put("themes", themes);
        }

        return new ModelAndView(getFormView(), model);
    }
}
