/*
 * Lets a manager browse a remote theme library and install a theme from it. showForm checks the
 * manager's view permission, fetches an XML list from installUrl plus BROWSE_PATH, and turns each
 * theme element into a ThemeInfo with author and configuration details. It then renders listView
 * with that list and the remote URL. processFormSubmission checks install permission and downloads
 * the chosen theme's archive from installUrl plus INSTALL_PATH. It validates the archive, rejects
 * a name the ThemeManager does not report as unique, extracts the theme under the themes base
 * directory, registers it and renders successView. Errors at any step are recorded on the
 * BindException and shown on listView through showError.
 */
package com.ixravik.customviews.controllers.manager;

import com.ixravik.UserRole;
import com.ixravik.customviews.AuthorsInfoBase;
import com.ixravik.customviews.ConfigurationInfoBase;
import com.ixravik.customviews.ThemeArchive;
import com.ixravik.customviews.ThemeInfo;
import com.ixravik.customviews.ThemeManager;
import com.ixravik.customviews.commands.LibraryInstallCommand;
import com.ixravik.customviews.controllers.Utils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.DefaultMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractFormController;

/**
 * Controller for library install form and command bean.
 *
 */
public class ManagerLibraryController extends AbstractFormController {
    /**
     * Theme configuration info class
     **/
    public class ConfigurationInfo implements ConfigurationInfoBase {
        /**
         * Remote list entries set this from showTree, and it is false unless that text is "true"
         * in any letter case.
         */
        private boolean showCategoriesTree = false;
        /**
         * Stays 0 when the remote categoryType element is missing or empty.
         */
        private int categoryType = 0;
        private boolean showOrgRequestsOnly = false;
        /**
         * Boxed so that null can mean the remote entry gave no discussion value, as distinct from
         * an explicit false; the faq flag below works the same way.
         */
        private Boolean newReqDiscussion = null;
        private Boolean newReqFAQ = null;
        private boolean newReqPrivate = false;

        /**
         * The remote-list parsing below never sets this or integratedSiteURL, so entries built
         * there keep false and null.
         */
        private boolean supportsIntegration = false;
        private String integratedSiteURL = null;


        public int getCategoryType() {
            return categoryType;
        }

        public void setCategoryType(int categoryType) {
            this.categoryType = categoryType;
        }

        public Boolean getNewReqDiscussion() {
            return newReqDiscussion;
        }

        public void setNewReqDiscussion(Boolean newReqDiscussion) {
            this.newReqDiscussion = newReqDiscussion;
        }

        public Boolean getNewReqFAQ() {
            return newReqFAQ;
        }

        public void setNewReqFAQ(Boolean newReqFAQ) {
            this.newReqFAQ = newReqFAQ;
        }

        public boolean isNewReqPrivate() {
            return newReqPrivate;
        }

        public void setNewReqPrivate(boolean newReqPrivate) {
            this.newReqPrivate = newReqPrivate;
        }

        public boolean isShowCategoriesTree() {
            return showCategoriesTree;
        }

        public void setShowCategoriesTree(boolean showCategoriesTree) {
            this.showCategoriesTree = showCategoriesTree;
        }

        public boolean isShowOrgRequestsOnly() {
            return showOrgRequestsOnly;
        }

        public void setShowOrgRequestsOnly(boolean showOrgRequestsOnly) {
            this.showOrgRequestsOnly = showOrgRequestsOnly;
        }

        public boolean isSupportsIntegration() {
            return supportsIntegration;
        }

        public void setSupportsIntegration(boolean supportsIntegration) {
            this.supportsIntegration = supportsIntegration;
        }

        public String getIntegratedSiteURL() {
            return integratedSiteURL;
        }

        public void setIntegratedSiteURL(String integratedSiteURL) {
            this.integratedSiteURL = integratedSiteURL;
        }
    }

    /**
     * Theme authors info class
     **/
    public class AuthorsInfo implements AuthorsInfoBase {
        /**
         * Left null by the remote-list parsing, which fills only the author, email, URL and
         * description.
         */
        private String viewName = null;
        private String author = null;
        private String authorEmail = null;
        private String authorUrl = null;
        private String description = null;


        public String getAuthorEmail() {
            return authorEmail;
        }

        public void setAuthorEmail(String authorEmail) {
            this.authorEmail = authorEmail;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAuthorUrl() {
            return authorUrl;
        }

        public void setAuthorUrl(String authorUrl) {
            this.authorUrl = authorUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getViewName() {
            return viewName;
        }

        public void setViewName(String viewName) {
            this.viewName = viewName;
        }
    }

    /**
     * Both paths are appended to installUrl, giving <installUrl>/listExternal for the list and
     * <installUrl>/download?view=<name>... for a download; INSTALL_PATH ends in "view=", so the
     * encoded theme name must follow it directly.
     */
    public static String INSTALL_PATH = "/download?view=";
    public static String BROWSE_PATH = "/listExternal";
    /**
     * Base address of the remote library; every remote request in this class starts with it.
     */
    private String installUrl = null;
    private String successView = null;
    private String listView = null;
    private ThemeManager themeManager = null;

    protected ModelAndView showError(HttpServletRequest httpServletRequest,
                                     HttpServletResponse httpServletResponse,
                                     BindException e) throws Exception {
        // Renders listView with only the remote URL and the current errors; the remote list is not
        // fetched here, so the model has no themes key.
        HashMap model = new HashMap();
        model.put("remoteURL", getInstallUrl());
        return showForm(httpServletRequest, e, getListView(), model);
    }

    protected ModelAndView showForm(HttpServletRequest httpServletRequest,
                                    HttpServletResponse httpServletResponse,
                                    BindException e) throws Exception {
        HashMap model = new HashMap();
        model.put("remoteURL", getInstallUrl());
        // A null role makes the method return null, so this controller renders no view for the
        // request.
        UserRole managerRole = Utils.getViewsManagerRole(httpServletRequest, httpServletResponse, model);
        if (managerRole == null) {
            return null;
        }
        if (!Utils.hasManagerPermissionView(managerRole)) {
            httpServletResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
            return null;
        }


        // Create an instance of HttpClient.
        HttpClient client = new HttpClient();
        String connectFullPath = installUrl + BROWSE_PATH;


        // Create a method instance.
        GetMethod method = new GetMethod(connectFullPath);

        // Provide custom retry handler is necessary
        DefaultMethodRetryHandler handler = new DefaultMethodRetryHandler();
        // The request is retried up to 3 times, but not once it has been fully sent.
        handler.setRequestSentRetryEnabled(false);
        handler.setRetryCount(3);
        method.setMethodRetryHandler(handler);
        try {
            // Execute the method.
            int statusCode = client.executeMethod(method);
            // Only a 200 response is parsed; any other status goes to the reject below.
            if (statusCode == HttpStatus.SC_OK) {
                Document document = null;
                SAXReader reader = new SAXReader();
                // Do not resolve external entities in the remote document
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                document = reader.read(method.getResponseBodyAsStream());
                Element root = document.getRootElement();
                // Only direct theme children of the root element are read, and other elements are
                // ignored.
                List list = root.elements("theme");
                // With no theme elements the themes key is left out of the model rather than set
                // to an empty list.
                if (list != null && list.size() > 0) {
                    ArrayList themes = new ArrayList(list.size());
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Element theme = (Element) it.next();
                        ThemeInfo ti = new ThemeInfo();
                        ti.setName(theme.attributeValue("name"));
                        // A remote theme whose name the ThemeManager does not report as unique is
                        // marked disabled.
                        ti.setDisabled(!getThemeManager().isUniqueThemeName(ti.getName()));
                        AuthorsInfo ai = new AuthorsInfo();
                        // elementText gives null for a missing child element, so absent author
                        // fields stay null.
                        ai.setAuthor(theme.elementText("author"));
                        ai.setAuthorEmail(theme.elementText("authorEmail"));
                        ai.setAuthorUrl(theme.elementText("authorUrl"));
                        ai.setDescription(theme.elementText("description"));
                        ti.setAuthorsInfo(ai);
                        ConfigurationInfo ci = new ConfigurationInfo();
                        // Missing or empty text keeps the default category type. Non-numeric text
                        // makes Integer.valueOf throw NumberFormatException. Neither catch below
                        // handles it, so it leaves the method.
                        String ct = theme.elementText("categoryType");
                        if (ct != null && !ct.equals(""))
                            ci.setCategoryType(Integer.valueOf(ct));
                        // Unlike the three flags below, discussion and faq are set only when text
                        // is present, so a missing element keeps null instead of false;
                        // Boolean.valueOf gives true only for "true" in any letter case.
                        String nr = theme.elementText("discussion");
                        if (nr != null && !nr.equals(""))
                            ci.setNewReqDiscussion(Boolean.valueOf(nr));
                        nr = theme.elementText("faq");
                        if (nr != null && !nr.equals(""))
                            ci.setNewReqFAQ(Boolean.valueOf(nr));
                        // Boolean.valueOf of the null text of a missing element gives false, so
                        // these three flags default to false.
                        ci.setNewReqPrivate(Boolean.valueOf(theme.elementText("newPrivate")));
                        ci.setShowCategoriesTree(Boolean.valueOf(theme.elementText("showTree")));
                        ci.setShowOrgRequestsOnly(Boolean.valueOf(theme.elementText("orgOnly")));
                        ti.setConfigurationInfo(ci);
                        themes.add(ti);
                    }
                    model.put("themes", themes);
                }
            } else {
                // For example, a 404 reply adds the error "Not Found : <installUrl>/listExternal".
                e.reject("HTTPError", HttpStatus.getStatusText(statusCode) + " : " + connectFullPath);
            }
        } catch (DocumentException de) {
            String errorText = "Error parsing library xml result" + de.getLocalizedMessage();
            logger.error(errorText, de);
            e.reject("docError", errorText);
        } catch (IOException ex) {
            String errorText = "Error accessing remote resource: " + ex.getLocalizedMessage();
            logger.error(errorText, ex);
            e.reject("ioeError", errorText);
        }
        // Release the connection.
        method.releaseConnection();
        // Whatever themes were parsed are shown together with any errors on listView.
        return showForm(httpServletRequest, e, getListView(), model);
    }

    protected ModelAndView processFormSubmission(HttpServletRequest httpServletRequest,
                                                 HttpServletResponse httpServletResponse,
                                                 Object o,
                                                 BindException e) throws Exception {
        // Binding errors skip the download and go straight to the list view.
        if (e.hasErrors()) {
            return showError(httpServletRequest, httpServletResponse, e);
        }
        LibraryInstallCommand command = (LibraryInstallCommand) o;
        HashMap model = new HashMap();
        UserRole managerRole = Utils.getViewsManagerRole(httpServletRequest, httpServletResponse, model);
        if (managerRole == null) {
            return null;
        }
        // The errors object is passed in, so a refusal is reported through it and shown by
        // showError.
        if (!Utils.canInstallView(managerRole, e)) {
            return showError(httpServletRequest, httpServletResponse, e);
        }

        // Create an instance of HttpClient.
        HttpClient client = new HttpClient();
        // Worked example: a remote name "Blue Sky" encodes to Blue+Sky, and a login "mgr" with
        // email "m@x" gives data "&remoteUser=mgr&remoteEmail=m%40x&autoInstall=true".
        String v = encodeParam(command.getRemoteName());
        String data = "&remoteUser=" + encodeParam(managerRole.getUser().getLogin()) +
                "&remoteEmail=" + encodeParam(managerRole.getUser().getEmail()) +
                "&autoInstall=true";
        StringBuilder sb = new StringBuilder("&remoteUser=" + encodeParam(managerRole.getUser().getLogin()) +
                "&remoteEmail=" + encodeParam(managerRole.getUser().getEmail()) +
                "&autoInstall=true");
        // A user who is not a manager user also sends the organisation name, so the URL becomes
        // <installUrl>/download?view=Blue+Sky&remoteUser=...&autoInstall=true&remoteOrg=<encoded
        // org>.
        if (!managerRole.isManagerUser()) {
            data = sb.append(new StringBuffer()).append("&remoteOrg=").append(encodeParam(managerRole.getOrg().getName())).toString();
        }
        String connectFullPath = installUrl + INSTALL_PATH + v + data;
        // Create a method instance.
        GetMethod method = new GetMethod(connectFullPath);

        // Provide custom retry handler is necessary
        DefaultMethodRetryHandler handler = new DefaultMethodRetryHandler();
        handler.setRequestSentRetryEnabled(false);
        handler.setRetryCount(3);
        method.setMethodRetryHandler(handler);
        // Execute the method.
        client.executeMethod(method);
        // The response body is read as a theme archive whatever the status code was.
        ThemeArchive theme = new ThemeArchive(method.getResponseBodyAsStream());
        // validateStructure returns null for a valid archive and an error text otherwise.
        String errorText = theme.validateStructure();
        if (errorText != null) {
            e.reject("invalidStructure", errorText);
            return showError(httpServletRequest, httpServletResponse, e);
        }
        // The uniqueness check uses the name read from the archive, not the requested remote name.
        if (!getThemeManager().isUniqueThemeName(theme.getThemeName())) {
            model.put("notUniqueThemeName", theme.getThemeName());
            e.reject("notUniqueThemeName", "Theme name already exists: " + theme.getThemeName());
            return showError(httpServletRequest, httpServletResponse, e);
        }
        ThemeManager themeManager = getThemeManager();
        // The themes base dir is resolved as an application-context resource to find the real
        // directory for extraction. addTheme below gets a path built from the unresolved base dir
        // and the archive's config file name.
        theme.extractTo(getApplicationContext().getResource(themeManager.getThemesBaseDir()).getFile());
        themeManager.addTheme(command.getUrl(), new File(themeManager.getThemesBaseDir(), theme.getThemeConfig()).getPath());
        model.put("viewName", theme.getThemeName());
        model.put("urlName", command.getUrl());
        // successView receives the installed theme's name and the command's URL.
        return showForm(httpServletRequest, e, getSuccessView(), model);
    }

    private static String encodeParam(String value) throws IOException {
        // A null value becomes an empty string; for example, "a b&c" becomes a+b%26c.
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    public String getInstallUrl() {
        return installUrl;
    }

    public String getSuccessView() {
        return successView;
    }

    public ThemeManager getThemeManager() {
        return themeManager;
    }

    public void setInstallUrl(String installUrl) {
        this.installUrl = installUrl;
    }

    public void setSuccessView(String successView) {
        this.successView = successView;
    }

    public void setThemeManager(ThemeManager themeManager) {
        this.themeManager = themeManager;
    }

    public String getListView() {
        return listView;
    }

    public void setListView(String listView) {
        this.listView = listView;
    }
}
