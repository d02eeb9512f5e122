/*
 * Builds a ThemeInfo for one theme from three sources: the theme's entry in the shared themes
 * registry XML, the theme's own Spring configuration file, and an optional viewInfo.xml beside
 * that file. load(String) re-reads the registry, finds the first theme element whose name
 * attribute matches, and passes it to load(Element). load(Element) copies the entry's attributes,
 * loads the theme context briefly through getThemeConfigutation to copy its "config" bean into a
 * ConfigurationInfo, then parses viewInfo.xml into an AuthorsInfo. Failures while loading the
 * configuration or the info file do not propagate: they are logged and passed to
 * ThemeInfo.setError, and the partly filled info objects are still attached.
 */
package com.ixravik.customviews;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Iterator;

import javax.servlet.ServletContext;

import org.apache.log4j.Category;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.context.ApplicationContext;

public class ThemeInfoLoader {

    /**
     * Plain value holder copied from the theme's Configuration bean, so nothing depends on the
     * temporary context after it is closed. If that configuration fails to load, load(Element)
     * still attaches this object with its field defaults: false, 0 or null, and both Boolean
     * fields null.
     */
    public class ConfigurationInfo implements ConfigurationInfoBase {
        private boolean showCategoriesTree = false;
        private int categoryType = 0;
        private boolean showOrgRequestsOnly = false;
        private Boolean newReqDiscussion = null;
        private Boolean newReqFAQ = null;
        private boolean newReqPrivate = false;
        private boolean supportsIntegration = false;
        private String integratedSiteURL = null;

        /**
         * Return category type
         * @return Category type
         */
        public int getCategoryType() {
            return categoryType;
        }
        /**
         * Set category type
         * @param type Category type
         */
        public void setCategoryType(int type) {
            this.categoryType = type;
        }
        /**
         * Is  New Request allowed to make in discussion group
         * @return Return TRUE is can add topic
         */
        public Boolean getNewReqDiscussion() {
            return newReqDiscussion;
        }
        /**
         * Allow Make New Requests in Discussion Group
         * @param value TRUE if user could make new requests in Discussion Group
         */
        public void setNewReqDiscussion(Boolean value) {
            newReqDiscussion = value;
        }
        /**
         * Is User can add topic to FAQ
         * @return Return TRUE if can add topic
         */
        public Boolean getNewReqFAQ() {
            return newReqFAQ;
        }
        /**
         * Allow make New Requests in FAQ
         * @param value TRUE if user could make questions to FAQ
         */
        public void setNewReqFAQ(Boolean value) {
            newReqFAQ = value;
        }
        /**
         * Allow make requests in FAQ and Resource pages.
         * @return Return TRUE if user can ask questions to FAQ
         */
        public boolean isNewReqPrivate() {
            return newReqPrivate;
        }
        /**
         * Allow make requests in FAQ and Resource pages.
         * @param value Allow make requests in FAQ and Resource pages.
         */
        public void setNewReqPrivate(boolean value) {
            newReqPrivate = value;
        }
        public boolean isShowCategoriesTree() {
            return showCategoriesTree;
        }
        public void setShowCategoriesTree(boolean value) {
            this.showCategoriesTree = value;
        }
        public boolean isShowOrgRequestsOnly() {
            return showOrgRequestsOnly;
        }
        public void setShowOrgRequestsOnly(boolean value) {
            this.showOrgRequestsOnly = value;
        }
        public boolean isSupportsIntegration() {
            return supportsIntegration;
        }
        public void setSupportsIntegration(boolean value) {
            this.supportsIntegration = value;
        }
        public String getIntegratedSiteURL() {
            return integratedSiteURL;
        }
        public void setIntegratedSiteURL(String value) {
            this.integratedSiteURL = value;
        }
    }

    /**
     * Filled from the child elements of viewInfo.xml. Any element the file lacks, or the whole
     * file if it is absent or unreadable, leaves the matching field null.
     */
    public class AuthorsInfo implements AuthorsInfoBase {
        private String viewName = null;
        private String author = null;
        private String authorEmail = null;
        private String authorUrl = null;
        private String description = null;
        /**
         * @return Returns the authorEmail.
         */
        public String getAuthorEmail() {
            return authorEmail;
        }
        /**
         * @param value The authorEmail to set.
         */
        public void setAuthorEmail(String value) {
            this.authorEmail = value;
        }
        /**
         * @return Returns the author.
         */
        public String getAuthor() {
            return author;
        }
        /**
         * @param value The author to set.
         */
        public void setAuthor(String value) {
            this.author = value;
        }
        /**
         * @return Returns the authorUrl.
         */
        public String getAuthorUrl() {
            return authorUrl;
        }
        /**
         * @param value The authorUrl to set.
         */
        public void setAuthorUrl(String value) {
            this.authorUrl = value;
        }
        /**
         * @return Returns the description.
         */
        public String getDescription() {
            return description;
        }
        /**
         * @param value The description to set.
         */
        public void setDescription(String value) {
            this.description = value;
        }
        /**
         * @return The viewName.
         */
        public String getViewName() {
            return viewName;
        }
        /**
         * @param value The viewName to set.
         */
        public void setViewName(String value) {
            this.viewName = value;
        }

    }

    /**
     * Resolves each theme's configFile attribute to a File in load(Element).
     */
    private ApplicationContext applicationContext;
    /**
     * Registry XML whose root holds one theme element per theme. load(String) reads it afresh on
     * every call.
     */
    private File themesConfigFile;
    /**
     * Handed to every temporary context built by getThemeConfigutation.
     */
    private ServletContext servletContext;

    public ThemeInfoLoader(
            ApplicationContext applicationContext,
            File themesConfigFile,
            ServletContext servletContext) {
        this.applicationContext = applicationContext;
        this.themesConfigFile = themesConfigFile;
        this.servletContext = servletContext;
    }

    /**
     * Load theme information by its name
     * @param themeName
     * @return null - if can't find theme, else ThemeInfo
     * @throws MalformedURLException
     * @throws IOException
     * @throws DocumentException
     */
    public ThemeInfo load(String themeName) throws IOException, MalformedURLException, DocumentException {
        // Nothing is cached, so edits written to the registry since the previous call are seen.
        Document document = new SAXReader().read(themesConfigFile);
        Element root = document.getRootElement();
        // Match the name attribute directly instead of building an XPath expression from it
        Element themeEl = null;
        // Only direct children of the root named theme are scanned. The loop breaks on the first
        // match, so when names are duplicated the earliest entry wins.
        for (Iterator it = root.elements("theme").iterator(); it.hasNext();) {
            Element el = (Element)it.next();
            // String.valueOf turns a null themeName into "null", so a null argument is compared as
            // text instead of throwing.
            if (String.valueOf(themeName).equals(el.attributeValue("name"))) {
                themeEl = el;
                break;
            }
        }
        if (themeEl != null) {
            return load(themeEl);
        }
        return null;
    }

    /**
     * Builds a throwaway context rooted in the config file's directory: for /x/blue/config.xml the
     * base path is /x/blue and the only location is "config.xml". If refresh throws,
     * bContextLoaded stays false, close is skipped and the exception reaches the caller, which
     * load(Element) catches.
     */
    public Configuration getThemeConfigutation(File themeConfigFile) {
        boolean bContextLoaded = false;
        CustomViewXmlApplicationContext ctx = new CustomViewXmlApplicationContext();
        try {
            ctx.setServletContext(servletContext);
            ctx.setBasePath(themeConfigFile.getParentFile());
            ctx.setConfigLocations(new String[]{themeConfigFile.getName()});
            ctx.refresh();
            bContextLoaded = true;
            // The bean is fetched before the finally block closes the context, so the caller
            // receives it after the context has closed. load(Element) only reads plain values from
            // it.
            return (Configuration)ctx.getBean("config", Configuration.class);
        } finally {
            if (bContextLoaded) {
                ctx.close();
            }
        }
    }


    /**
     * Throws none of the exceptions of load(String), so the caller always gets a ThemeInfo.
     * Problems are reported only through setError and the log.
     */
    public ThemeInfo load(Element themeEl) {

        ThemeInfo ti = new ThemeInfo();
        ti.setName(themeEl.attributeValue("name"));
        ti.setConfigFilePath(themeEl.attributeValue("configFile"));

        String accessURL = themeEl.attributeValue("url");
        // An empty url attribute is treated like a missing one, leaving ThemeInfo's own default in
        // place. The archive attribute below follows the same rule.
        if (accessURL != null && !accessURL.equals("")) {
            ti.setUrl(accessURL);
        }
        String archiveName = themeEl.attributeValue("archive");
        if (archiveName != null && !archiveName.equals("")) {
            ti.setArchiveName(archiveName);
        }

        String disabled = themeEl.attributeValue("disabled");

        // Only the exact lowercase text "true" disables the theme. "TRUE", "yes" or no attribute
        // at all leave it enabled.
        ti.setDisabled(disabled != null && disabled.equals("true"));

// Load theme configuration
        ConfigurationInfo themeConfigurationInfo = new ConfigurationInfo();
        // Stays null if resolving the resource fails, which later skips the viewInfo.xml lookup
        // altogether.
        File themeConfigFile = null;
        try {
            // Resource.getFile throws when the resource cannot be resolved to a file in the file
            // system. That lands in the catch below.
            themeConfigFile = applicationContext.getResource(ti.getConfigFilePath()).getFile();
            // If the file resolves but its context fails to refresh, themeConfigFile is already
            // set, so the author info is still read.
            Configuration configuration = this.getThemeConfigutation(themeConfigFile);
            themeConfigurationInfo.setCategoryType(configuration.getCategoryType());
            themeConfigurationInfo.setNewReqDiscussion(configuration.isNewReqDiscussion());
            themeConfigurationInfo.setNewReqFAQ(configuration.isNewReqFAQ());
            themeConfigurationInfo.setNewReqPrivate(configuration.isNewReqPrivate());
            themeConfigurationInfo.setShowCategoriesTree(configuration.isShowCategoriesTree());
            themeConfigurationInfo.setShowOrgRequestsOnly(configuration.isShowOrgRequestsOnly());
            themeConfigurationInfo.setSupportsIntegration(configuration.isSupportsIntegration());
            themeConfigurationInfo.setIntegratedSiteURL(configuration.getIntegratedSiteURL());
        } catch (Exception e) {
            getLog().error("Can't load configuration for theme [" + ti.getName() + "], got exception", e);
            ti.setError(e.getMessage());
        }
        // Attached even when loading failed, so callers never see a null ConfigurationInfo.
        ti.setConfigurationInfo(themeConfigurationInfo);

// Load theme info
        AuthorsInfo themeAuthorsInfo = new AuthorsInfo();
        if (themeConfigFile != null) {
            // The info file must sit in the same directory as the theme's configuration file.
            File themeInfoFile = new File(themeConfigFile.getParentFile(), "viewInfo.xml");
            if (themeInfoFile.exists()) {
                try {
                    Document document = new SAXReader().read(themeInfoFile);
                    Element root = document.getRootElement();
                    // element() returns the first child with that name, and getText gives its text
                    // content. Elements that are missing are skipped, leaving the field null.
                    Element viewNameEl = root.element("viewName");
                    if (viewNameEl != null) {
                        themeAuthorsInfo.setViewName(viewNameEl.getText());
                    }
                    Element authorEl = root.element("author");
                    if (authorEl != null) {
                        themeAuthorsInfo.setAuthor(authorEl.getText());
                    }
                    Element authorEmailEl = root.element("authorEmail");
                    if (authorEmailEl != null) {
                        themeAuthorsInfo.setAuthorEmail(authorEmailEl.getText());
                    }
                    Element authorUrlEl = root.element("authorUrl");
                    if (authorUrlEl != null) {
                        themeAuthorsInfo.setAuthorUrl(authorUrlEl.getText());
                    }
                    Element descriptionEl = root.element("description");
                    if (descriptionEl != null) {
                        themeAuthorsInfo.setDescription(descriptionEl.getText());
                    }
                } catch (DocumentException e) {
                    getLog().error("Can't load information for theme [" + ti.getName() + "], got exception", e);
                    ti.setError(e.getMessage());
                }
            } else {
                // A missing info file is logged only at debug level, yet it is still recorded as
                // the theme's error.
                getLog().debug("Can't find information file for theme [" + ti.getName() + "], file: [" + themeInfoFile.getAbsolutePath() + ']');
                ti.setError("Can't find information file: [" + themeInfoFile.getAbsolutePath() + ']');
            }
        }
        // Attached in every case, empty when no info file was read.
        ti.setAuthorsInfo(themeAuthorsInfo);

        return ti;
    }

    /**
     * Looks the log4j category up on each call instead of keeping it in a field.
     */
    protected Category getLog() {
        try {
            return Category.getInstance(ThemeInfoLoader.class);
        } catch (Exception ee) {
            return Category.getInstance(ThemeInfoLoader.class);
        }
    }
}
