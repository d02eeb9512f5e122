/*
 * Starts a site-integration wizard for one theme. showForm optionally checks the manager's
 * permission and reads the view parameter. It requires that parameter to name an existing theme
 * whose configuration supports integration, then stores the name in the session and the model as
 * wrapView. processFormSubmission redirects the browser to the configured external wizard URL,
 * passing the target site URL, an absolute URL to the recipient controller and the configured
 * extra parameters. Problems found while showing the form are rejected on the BindException and
 * rendered on formView.
 */
package com.ixravik.customviews.controllers.manager;

import com.ixravik.UserRole;
import com.ixravik.customviews.ManagerBase;
import com.ixravik.customviews.ThemeInfo;
import com.ixravik.customviews.commands.IntegrationWizardCommand;
import com.ixravik.customviews.controllers.Utils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.httpclient.DefaultMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.Category;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractFormController;

/**
 * Site integration wizard controller.
 *
 */
public class ManagerSiteIntegrationWizardController extends AbstractFormController {
    private String formView;
    /**
     * Base address of the external wizard; the redirect query string is appended after a "?".
     */
    private String wizardURL;
    /**
     * Query parameter names under which the redirect passes the target site URL and the recipient
     * URL.
     */
    private String targetURLParamName;
    private String recipientURLParamName;
    /**
     * Path of the controller whose absolute URL is sent to the wizard; makeControllerURL adds a
     * leading slash when it is missing.
     */
    private String recipientControllerPath;
    /**
     * Extra name-value pairs appended to every redirect; each key and value must be a String.
     */
    private Map wizardParams;
    private ManagerBase themeManager;
    // When set, the form is shown to authorised managers only.
    private boolean authoriseUser = true;

    public ManagerBase getThemeManager() {
        return themeManager;
    }

    public void setThemeManager(ManagerBase themeManager) {
        this.themeManager = themeManager;
    }

    /**
     * A log4j Category is looked up on each call rather than held in a field.
     */
    protected Category getLog() {
        return Category.getInstance(ManagerSiteIntegrationWizardController.class);
    }

    public String getFormView() {
        return formView;
    }

    public void setFormView(String formView) {
        this.formView = formView;
    }

    protected ModelAndView showForm(HttpServletRequest httpServletRequest,
                                    HttpServletResponse httpServletResponse,
                                    BindException e) throws Exception {
        HashMap model = new HashMap();
        UserRole managerRole = null;
        // With authoriseUser false, both the role lookup and the permission check are skipped, and
        // managerRole stays null.
        if (isAuthoriseUser()) {
            managerRole = Utils.getViewsManagerRole(httpServletRequest, httpServletResponse, model);
            if (managerRole == null) {
                return null;
            }
        }
        if (isAuthoriseUser() && !Utils.hasManagerPermissionAct(managerRole)) {
            httpServletResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
            return null;
        }
        String viewName = httpServletRequest.getParameter("view");
        // Only a missing view parameter is rejected here; an empty one goes on to the name checks.
        if (viewName == null) {
            e.reject("viewNotSpecified", "true");
            return showForm(httpServletRequest, e, getFormView());
        }
        // isUniqueThemeName returning true means no theme has this name, so the view is unknown.
        if (getThemeManager().isUniqueThemeName(viewName)) {
            e.reject("unknownView", viewName);
            return showForm(httpServletRequest, e, getFormView());
        }
        ThemeInfo theme = getThemeManager().getThemeInfo(viewName);
        // Only a theme whose configuration sets supportsIntegration reaches the session step.
        if (!theme.getConfigurationInfo().isSupportsIntegration()) {
            e.reject("viewNotSupportsIntegration", viewName);
            return showForm(httpServletRequest, e, getFormView());
        }
        HttpSession httpSession = httpServletRequest.getSession();
        getLog().debug(new StringBuilder().append("Saving [wrapView] attribute \"").append(viewName).append("\" to session: ").append(httpSession).toString());
        // The chosen view stays in the session under wrapView for later requests in the same
        // session.
        httpSession.setAttribute("wrapView", viewName);
        model.put("wrapView", viewName);
        return showForm(httpServletRequest, e, getFormView(), model);
    }

    protected boolean testConnection(String url) throws HttpException, IOException {
        HttpClient client = new HttpClient();
        // Create a method instance.
        GetMethod method = new GetMethod(url);
        // ok stays false unless the GET returns 200. The finally block releases the connection
        // even when executeMethod throws, and that exception passes to the caller.
        boolean ok = false;
        // Provide custom retry handler is necessary
        DefaultMethodRetryHandler handler = new DefaultMethodRetryHandler();
        handler.setRequestSentRetryEnabled(false);
        handler.setRetryCount(3);
        method.setMethodRetryHandler(handler);
        try {
            // Execute the method.
            int statusCode = client.executeMethod(method);
            ok = (statusCode == HttpStatus.SC_OK);
        } finally {
            method.releaseConnection();
        }
        return ok;
    }

    protected ModelAndView processFormSubmission(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object o, BindException e) throws Exception {
        // Binding errors re-show the form, which reruns all of showForm's checks.
        if (e.hasErrors()) {
            return showForm(httpServletRequest, httpServletResponse, e);
        }
        HashMap model = new HashMap();
        // Unlike showForm, this method looks up the role even when authoriseUser is false, so a
        // null role still ends the request; only the permission check depends on the flag.
        UserRole managerRole = Utils.getViewsManagerRole(httpServletRequest, httpServletResponse, model);
        if (managerRole == null) {
            return null;
        }
        if (isAuthoriseUser() && !Utils.hasManagerPermissionAct(managerRole)) {
            httpServletResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
            return null;
        }

        IntegrationWizardCommand command = (IntegrationWizardCommand) o;
        // For example, with param names "t" and "r", this gives
        // "<wizardURL>?t=<encoded targetSiteURL>&r=<encoded absolute recipient URL>".
        String url = getWizardURL() + '?' +
                getTargetURLParamName() + '=' + URLEncoder.encode(command.getTargetSiteURL()) + '&' +
                getRecipientURLParamName() + '=' +
                URLEncoder.encode(makeControllerURL(httpServletRequest, getRecipientControllerPath()));
        StringBuilder u = new StringBuilder(url);
        // Each configured pair is added as &key=value with only the value encoded; for example, an
        // entry lang="en us" adds &lang=en+us.
        for (Iterator iterator = getWizardParams().entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry param = (Map.Entry) iterator.next();
            url = u.append(new StringBuffer()).append('&').append((String) param.getKey()).append('=').append(
                    URLEncoder.encode((String) param.getValue())).toString();
        }
        // The response is a redirect, so null is returned and no view is rendered.
        httpServletResponse.sendRedirect(url);
        return null;
    }

    /**
     * Makes absolute URL for existing controller (servlet) path.
     *
     * @param httpServletRequest  request containing host name and context path for building URL's
     * @param recipientController path to controller
     * @return absolute URL to recipient controller
     */
    protected String makeControllerURL(HttpServletRequest httpServletRequest, String recipientController) {
        // Get base URL and file name
        String fn = httpServletRequest.getPathInfo();
        String url = httpServletRequest.getRequestURL().toString();
        // For example, "finish" becomes "/finish".
        if (!recipientController.startsWith("/"))
            recipientController = "/" + recipientController;
        // With path info, the request URL is cut before its first occurrence:
        // "<base>/wizard/start" with path info "/start" and recipient "/finish" gives
        // "<base>/wizard/finish". Without path info, the base is the site URL that
        // Utils.getSiteURL derives from the request URL.
        if (fn != null)
            return url.substring(0, url.indexOf(fn)) + recipientController;
        else
            return Utils.getSiteURL(url) + recipientController;
    }

    public Map getWizardParams() {
        return wizardParams;
    }

    public void setWizardParams(Map wizardParams) {
        this.wizardParams = wizardParams;
    }

    public String getWizardURL() {
        return wizardURL;
    }

    public void setWizardURL(String wizardURL) {
        this.wizardURL = wizardURL;
    }

    public String getTargetURLParamName() {
        return targetURLParamName;
    }

    public void setTargetURLParamName(String targetURLParamName) {
        this.targetURLParamName = targetURLParamName;
    }

    public String getRecipientControllerPath() {
        return recipientControllerPath;
    }

    public void setRecipientControllerPath(String recipientControllerPath) {
        this.recipientControllerPath = recipientControllerPath;
    }

    public String getRecipientURLParamName() {
        return recipientURLParamName;
    }

    public void setRecipientURLParamName(String recipientURLParamName) {
        this.recipientURLParamName = recipientURLParamName;
    }

    public boolean isAuthoriseUser() {
        return authoriseUser;
    }

    public void setAuthoriseUser(boolean authoriseUser) {
        this.authoriseUser = authoriseUser;
    }
}
