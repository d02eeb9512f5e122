/*
 * Holds the site-wide display flags and builds per-supplier request defaults, kept as a small XML
 * file named after the supplier id under the settings folder. getSupplierSettings first fills a
 * SupplierSettings from that file and then calls setDefaults, which fills every field still null
 * from the supplier's own data. saveSupplierSettings writes the same element names back, either
 * through the web application context or under an explicit base directory. The web context comes
 * from WebApplicationObjectSupport, so file lookups work only after Spring has put this object
 * into a web application context.
 */
package com.ixravik.customviews;

import com.ixravik.da.Organisation;
import com.ixravik.da.Priority;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.da.request.RequestType;
import com.ixravik.util.XmlWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.util.List;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Category;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.core.io.Resource;
import org.springframework.web.context.support.WebApplicationObjectSupport;
import org.xml.sax.SAXException;

public class Configuration extends WebApplicationObjectSupport {

    /**
     * Element names shared by the reader and the writer; changing one changes the file format in
     * both directions.
     */
    private static final String REQUEST_DEFAULTS = "request-defaults";
    private static final String CATEGORY_ID = "category-id";
    private static final String ROOT_CATEGORY_ID = "root-category-id";
    private static final String REQUEST_TYPE_ID = "request-type-id";
    private static final String PRIORITY_ID = "priority-id";
    private static final String REQUEST_STATUS_CODE = "request-status-code";
    private static final String REQUEST_PRIVATE = "request-private";
    private static final String FILTER_BY_TYPE = "filter-by-type";

    /**
     * Values for categoryType; a new instance starts as CATEGORY_AS_CONTAINER.
     */
    public static int CATEGORY_AS_FILTER = 0;
    public static int CATEGORY_AS_CONTAINER = 1;
    public static final String SETTINGS_FOLDER = "settings";
    private boolean showCategoriesTree;
    private int categoryType = CATEGORY_AS_CONTAINER;
    private boolean showOrgRequestsOnly;
    
    /**
     * These are boxed types, so they start as null, unlike the primitive flags around them.
     */
    private Boolean newReqDiscussion;
    private Boolean newReqFAQ;
    private boolean newReqPrivate;
    private String defaultSort;
    private boolean supportsIntegration;
    private String integratedSiteURL;
    /**
     * Comments and votes are sorted ascending unless configured otherwise.
     */
    private boolean sortCommentsAscending = true;
    private boolean sortVotesAscending = true;

    /**
     * Values from the file come first, and setDefaults then fills only the fields the file left
     * null, apart from filterByType.
     */
    public SupplierSettings getSupplierSettings(Organisation supplier) throws HibernateException {
        SupplierSettings ss = null;
        ss = new SupplierSettings(supplier);
        loadSupplierSettings(ss);
        setDefaults(ss);
        return ss;
    }

    /**
     * Skips the settings file completely, so the result depends only on the supplier's data.
     */
    public SupplierSettings getDefaultSupplierSettings(Organisation supplier) throws HibernateException {
        SupplierSettings ss = null;
        ss = new SupplierSettings(supplier);
        setDefaults(ss);
        return ss;
    }

    /**
     * Every step only fills a null field, except filterByType, which is always set to false;
     * because this runs after loading, getSupplierSettings always returns false for that flag.
     */
    protected void setDefaults(SupplierSettings ss) throws HibernateException {
        // The root category becomes the default category only when the category tree is hidden.
        if (!isShowCategoriesTree() && ss.getDefaultCategory() == null)
            ss.setDefaultCategory(ss.getSupplier().getSupplierData().getRootCategory());
        if (ss.getRootCategory() == null)
            ss.setRootCategory(ss.getSupplier().getSupplierData().getRootCategory());
        if (ss.getDefaultRequestPriority() == null) {
            // The first priority in the supplier's list becomes the default; an empty list leaves
            // it null.
            List l = Priority.getPriorities(ss.getSupplier());
            if (l.size() > 0)
                ss.setDefaultRequestPriority((Priority) l.get(0));
        }
        if (ss.getDefaultRequestType() == null) {
            List l = RequestType.getTypes(ss.getSupplier());
            if (l.size() > 0)
                ss.setDefaultRequestType((RequestType) l.get(0));
        }
        ss.setFilterByType(false);
        // Status falls back to the supplier's status with the pending code.
        if (ss.getDefaultRequestStatus() == null)
            ss.setDefaultRequestStatus(ss.getSupplier().getRequestStatusByCode(RequestStatus.STATUS_PENDING));
    }

    /**
     * Returns true only if a settings file was found and parsed; when it returns false, ss is left
     * as it was.
     */
    protected boolean loadSupplierSettings(SupplierSettings ss) throws HibernateException {
        // Resolves a path such as "settings/42.xml" for supplier id 42, using the same name as
        // calcFileName.
        Resource r = getWebApplicationContext().getResource(SETTINGS_FOLDER + "/" + ss.getSupplier().getId() + ".xml");
        File settingsFile = null;
        try {
            // A resource that cannot be turned into a file leaves settingsFile null, and the
            // method then returns false.
            settingsFile = r.getFile();
        } catch (IOException e) {
        }
        if (settingsFile != null && settingsFile.exists()) {
            SAXReader reader = new SAXReader();
            try {
                // Rejects documents that contain a DOCTYPE declaration; if the parser does not
                // support this feature, a stack trace is printed and parsing still goes ahead.
                reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (SAXException ex) {
                ex.printStackTrace();
            }
            Document document = null;
            // A malformed file stops the load before any field is set.
            try {
                document = reader.read(settingsFile);
            } catch (DocumentException ex) {
                ex.printStackTrace();
                return false;
            }
            Element root = document.getRootElement();
            Element defaults = root.element(REQUEST_DEFAULTS);
            Organisation supplier = ss.getSupplier();
            // Each value is the text of a child of request-defaults, resolved to an object through
            // the supplier; whatever a lookup leaves null is filled later by setDefaults.
            ss.setDefaultCategory(supplier.getCategory(defaults.valueOf(CATEGORY_ID)));
            ss.setRootCategory(supplier.getCategory(defaults.valueOf(ROOT_CATEGORY_ID)));
            ss.setDefaultRequestType(supplier.getRequestType(defaults.valueOf(REQUEST_TYPE_ID)));
            // The flag is true only for the text "true", in any case; any other text gives false.
            ss.setFilterByType(new Boolean(defaults.valueOf(FILTER_BY_TYPE)).booleanValue());
            ss.setDefaultRequestPriority(supplier.getPriority(defaults.valueOf(PRIORITY_ID)));
            // Status is stored by its code, whereas the other references are stored by id.
            ss.setDefaultRequestStatus(supplier.getRequestStatusByCode(defaults.valueOf(REQUEST_STATUS_CODE)));
            return true;
        }
        return false;
    }

    /**
     * Relative name shared by both save paths, for example "settings/42.xml".
     */
    private final String calcFileName(SupplierSettings ss) {
        return SETTINGS_FOLDER + "/" + ss.getSupplier().getId() + ".xml";
    }

    public void saveSupplierSettings(SupplierSettings ss) throws IOException {
        // Goes through the web application context, so the file lands wherever that context maps
        // relative paths; getFile() throws IOException if the resource has no file form.
        Resource r = getWebApplicationContext().getResource(calcFileName(ss));
        saveSupplierSettings(r.getFile(), ss);
    }

    /**
     * Example: basepath "/srv/app" gives "/srv/app/settings/42.xml"; the settings folder must
     * already exist, because FileWriter creates no directories.
     */
    public void saveSupplierSettings(SupplierSettings ss, File basepath) throws IOException {
        saveSupplierSettings(new File(basepath, calcFileName(ss)), ss);
    }

    /**
     * Builds the whole document as a string first, then writes it in one go, replacing any earlier
     * file.
     */
    private final void saveSupplierSettings(File settingsFile, SupplierSettings ss) throws IOException {
        XmlWriter xw = new XmlWriter();
        xw.raw("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        xw.openTag("settings").text("\n").text("\t").openTag(REQUEST_DEFAULTS).text("\n");
        // Null fields are left out, so reading the file back through loadSupplierSettings leaves
        // them for setDefaults to fill.
        if (ss.getDefaultCategory() != null) {
            xw.text("\t\t").element(CATEGORY_ID, ss.getDefaultCategory().getId()).text("\n");
        }
        if (ss.getRootCategory() != null) {
            xw.text("\t\t").element(ROOT_CATEGORY_ID, ss.getRootCategory().getId()).text("\n");
        }
        if (ss.getDefaultRequestType() != null) {
            xw.text("\t\t").element(REQUEST_TYPE_ID, ss.getDefaultRequestType().getId()).text("\n");
        }
        // Always written, even when false, because a boolean has no null state.
        xw.text("\t\t").element(FILTER_BY_TYPE, ss.isFilterByType()).text("\n");
        if (ss.getDefaultRequestStatus() != null) {
            xw.text("\t\t").element(REQUEST_STATUS_CODE, ss.getDefaultRequestStatus().getCode()).text("\n");
        }
        if (ss.getDefaultRequestPriority() != null) {
            xw.text("\t\t").element(PRIORITY_ID, ss.getDefaultRequestPriority().getId()).text("\n");
        }
        xw.text("\t").closeTag().text("\n").closeTag();
        Writer w = new FileWriter(settingsFile);
        w.write(xw.toString());
        w.close();
    }

    private static final Category getLog() {
        return Category.getInstance(Configuration.class);
    }

    public boolean isShowCategoriesTree() {
        return showCategoriesTree;
    }

    public int getCategoryType()
    {
        return categoryType;
    }

    public void setCategoryType(int categoryType)
    {
        this.categoryType = categoryType;
    }

    public boolean isShowOrgRequestsOnly()
    {
        return showOrgRequestsOnly;
    }

    public void setShowOrgRequestsOnly(boolean showOrgRequestsOnly)
    {
        this.showOrgRequestsOnly = showOrgRequestsOnly;
    }

    public void setShowCategoriesTree(boolean showCategoriesTree) {
        this.showCategoriesTree = showCategoriesTree;
    }

    public Boolean isNewReqDiscussion() {
        return newReqDiscussion;
    }

    public void setNewReqDiscussion(Boolean newReqDiscussion) {
        this.newReqDiscussion = newReqDiscussion;
    }

    public Boolean isNewReqFAQ() {
        return newReqFAQ;
    }

    public void setNewReqFAQ(Boolean newReqFAQ) {
        this.newReqFAQ = newReqFAQ;
    }

    public boolean isNewReqPrivate() {
        return newReqPrivate;
    }

    public void setNewReqPrivate(boolean newReqIsPrivate) {
        this.newReqPrivate = newReqIsPrivate;
    }

    /**
     * Covers only the category and new-request flags; sorting and integration fields are left out.
     */
    public String toString() {
        StringBuffer res = new StringBuffer();
        res.append('{').append("showCategoriesTree:").append(this.showCategoriesTree).append(", categoryType:").
                append(this.categoryType).
                append(", showOrgRequestsOnly:").append(this.showOrgRequestsOnly).
                append(", newReqDiscussion:").append(this.newReqDiscussion).
                append(", newReqFAQ:").append(this.newReqFAQ).
                append(", newReqPrivate:").append(this.newReqPrivate).
                append('}');
        return res.toString();
    }

    public String getDefaultSort() {
        return defaultSort;
    }

    public void setDefaultSort(String defaultSort) {
        this.defaultSort = defaultSort;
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

    public boolean isSortCommentsAscending() {
        return sortCommentsAscending;
    }

    public void setSortCommentsAscending(boolean sortCommentsAscending) {
        this.sortCommentsAscending = sortCommentsAscending;
    }

    public boolean isSortVotesAscending() {
        return sortVotesAscending;
    }

    public void setSortVotesAscending(boolean sortVotesAscending) {
        this.sortVotesAscending = sortVotesAscending;
    }

    /**
     * An inner, non-static class, so each instance belongs to a Configuration; its constructor is
     * protected, and instances normally come from the two getter methods above.
     */
    public class SupplierSettings {
        /**
         * Set once in the constructor and never changed; every lookup in load and save goes
         * through this supplier.
         */
        private Organisation supplier;
        private com.ixravik.da.Category defaultCategory;
        private com.ixravik.da.Category rootCategory;
        private RequestType defaultRequestType;
        private RequestStatus defaultRequestStatus;
        private Priority defaultRequestPriority;
        /**
         * Defaults to false, which setDefaults also forces.
         */
        private boolean filterByType;

        public com.ixravik.da.Category getDefaultCategory() {
            return defaultCategory;
        }

        public void setDefaultCategory(com.ixravik.da.Category defaultCategory) {
            this.defaultCategory = defaultCategory;
        }

        public void setDefaultRequestPriority(Priority defaultRequestPriority) {
            this.defaultRequestPriority = defaultRequestPriority;
        }

        public void setDefaultRequestType(RequestType defaultRequestType) {
            this.defaultRequestType = defaultRequestType;
        }

        public Priority getDefaultRequestPriority() {
            return defaultRequestPriority;
        }

        public RequestType getDefaultRequestType() {
            return defaultRequestType;
        }

        public RequestStatus getDefaultRequestStatus() {
            return defaultRequestStatus;
        }

        public void setDefaultRequestStatus(RequestStatus defaultRequestStatus) {
            this.defaultRequestStatus = defaultRequestStatus;
        }

        public Organisation getSupplier() {
            return supplier;
        }

        public com.ixravik.da.Category getRootCategory() {
            return rootCategory;
        }

        public void setRootCategory(com.ixravik.da.Category rootCategory) {
            this.rootCategory = rootCategory;
        }

        public boolean isFilterByType() {
            return filterByType;
        }

        public void setFilterByType(boolean filterByType) {
            this.filterByType = filterByType;
        }

        protected SupplierSettings(Organisation supplier) {
            this.supplier = supplier;
        }
    }

}
