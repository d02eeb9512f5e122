package com.ixravik.da.news;

import com.ixravik.i18n.Translator;
import com.ixravik.util.Paging;
import com.ixravik.util.QueryUtil;
import com.ixravik.B.ConditionSet;
import com.ixravik.B.QueryBuilder;
import com.ixravik.util.XmlWriter;
import com.ixravik.UserRole;
import com.ixravik.MarkupUtil;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.Category;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.util.TextRenderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;

public class News implements Serializable {

    /**
     * Property name that getNewsFiltered accepts as orderBy; it is appended after "n." to sort on
     * the publication time.
     */
    public static final String SORT_BY_PUBLISHED_DATE = "publishedTimestamp";

    /**
     * Optional search fields: each null field adds no condition in applySearchCriteria, and a null
     * SearchCriteria adds none at all.
     */
    public static class SearchCriteria {
        public NewsStatus status;
        public Date creationStartDate;
        public Date creationEndDate;
        /**
         * Ids of the items to keep, matched against n.id and bound as integers.
         */
        public List idList;                             //List<Integer>
    }

    private Integer id;
    /**
     * Item number, separate from the id; lookups pair it with the supplier id, and attachment file
     * names are built from it.
     */
    private int no;
    private String title;
    private String description;
    private java.util.Date publishedTimestamp;
    private java.util.Date timestamp;
    private java.util.Date updateTimestamp;
    private String internalSupRefId;
    private Organisation supplier;
    private User author;
    private Category category;
    private NewsStatus status;

    private List newsComments;
    private List newsTrackings;
    private List newsAttachments;

    public List getNewsAttachments() {
        return newsAttachments;
    }

    public void setNewsAttachments(List newsAttachments) {
        this.newsAttachments = newsAttachments;
    }

    public List getNewsComments() {
        return newsComments;
    }

    public void setNewsComments(List newsComments) {
        this.newsComments = newsComments;
    }

    public List getNewsTrackings() {
        return newsTrackings;
    }

    public void setNewsTrackings(List newsTrackings) {
        this.newsTrackings = newsTrackings;
    }

    public News() {
    }

    public java.lang.Integer getId() {
        return this.id;
    }

    public void setId(java.lang.Integer id) {
        this.id = id;
    }

    public int getNo() {
        return this.no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public java.lang.String getTitle() {
        return this.title;
    }

    public void setTitle(java.lang.String title) {
        this.title = title;
    }

    public java.lang.String getDescription() {
        return this.description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public java.util.Date getPublishedTimestamp() {
        return this.publishedTimestamp;
    }

    public void setPublishedTimestamp(java.util.Date publishedTimestamp) {
        this.publishedTimestamp = publishedTimestamp;
    }

    public java.util.Date getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(java.util.Date timestamp) {
        this.timestamp = timestamp;
    }

    public java.util.Date getUpdateTimestamp() {
        return this.updateTimestamp;
    }

    public void setUpdateTimestamp(java.util.Date updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public java.lang.String getInternalSupRefId() {
        return this.internalSupRefId;
    }

    public void setInternalSupRefId(java.lang.String internalSupRefId) {
        this.internalSupRefId = internalSupRefId;
    }

    public Organisation getSupplier() {
        return this.supplier;
    }

    public void setSupplier(Organisation supplier) {
        this.supplier = supplier;
    }

    public User getAuthor() {
        return this.author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public Category getCategory() {
        return this.category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public NewsStatus getStatus() {
        return this.status;
    }

    public void setStatus(NewsStatus status) {
        this.status = status;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * Identity rests on the id alone, so two items that have no id yet both hold null and compare
     * equal; hashCode follows the same rule.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof News) ) return false;
        News castOther = (News) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }

    /**
     * Lists every item of one supplier with no role checks; supplierId must not be null because
     * intValue is called on it.
     */
    public static List getAll(Integer supplierId) throws HibernateException {
        QueryBuilder qf = getDefaultQF();
        qf.where().eq("n.supplier.id", supplierId.intValue());
        return QueryUtil.list(qf);
    }

    /**
     * Builds the list query in this order: the role restrictions from getDefaultQF(user), the
     * category subtree, the sort order, the status filter and the search criteria. QueryUtil then
     * runs it with the paging in sr.
     */
    public static List getNewsFiltered(UserRole user, StatusFilter filter, Category category, String orderBy, boolean ascending, SearchCriteria sc, boolean bGroupByCategory, Paging sr) throws HibernateException {
        QueryBuilder qf = getDefaultQF(user);

        qf.join("n", "category", "cat");

        //restrictions
        qf.where().in("n.category.id", user.getCategoryTree().categoryIds(category), Hibernate.INTEGER);

        // Category position is added first so it becomes the main sort key, and orderBy then sorts
        // within each category.
        if (bGroupByCategory) {
            qf.orderBy("cat.position", ascending);
        }

        if (orderBy != null) {
            // orderBy is spliced into the query text, so it must pass the property path check
            // before it is used.
            if (!isPropertyPath(orderBy)) {
                throw new IllegalArgumentException("Invalid sort property: " + orderBy);
            }
            qf.orderBy("n." + orderBy, ascending);
            // n.no is added as a second key so rows with the same value of the chosen property
            // come out in a fixed order.
            qf.orderBy("n.no", ascending);
        }

        if (filter != null) {
            // The show-all code of -1 adds no status condition, the same as a null filter.
            if (filter.getCode() != StatusFilter.STATUS_FILTER_SHOW_ALL) {
                qf.where().eq("s.code", filter.getCode());
            }
        }

        applySearchCriteria(qf, sc);

        return QueryUtil.list(qf, sr);
    }

    /**
     * Returns true only when each dot-separated part is a non-empty Java identifier:
     * "publishedTimestamp" and "author.name" pass, while "a..b", "title desc" and "" fail. The -1
     * limit keeps trailing empty parts, so "title." also fails.
     */
    private static boolean isPropertyPath(String path) {
        String[] parts = path.split("\\.", -1);
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int j = 1; j < part.length(); j++) {
                if (!Character.isJavaIdentifierPart(part.charAt(j))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Base query for every lookup in this class: selects n from the News class and joins status as
     * s, author as a and category as cat, and later conditions refer to these aliases.
     */
    protected static QueryBuilder getDefaultQF() {
        // the News class is looked up once and cached in newsClass
        return new QueryBuilder()
                .select("n")
                .from(newsClass == null && (newsClass = classForName("com.ixravik.da.news.News", false)) == null ? newsClass : newsClass, "n")
                .join("n", "status", "s")
                .join("n", "author", "a")
                .join("n", "category", "cat");
    }

    /**
     * Limits the base query to items of the user's host organisation in the user's allowed
     * categories; client users also see only items whose status code is the published one.
     */
    protected static QueryBuilder getDefaultQF(UserRole user) {
        QueryBuilder qf = getDefaultQF();

        qf.where()
                .eq("n.supplier.id", user.getHostOrg().getId())
                .in("n.category.id", user.getAllowedCategoryIds(), Hibernate.INTEGER);

        if (user.isClientUser()) {
            qf.where()
                    .addCondition(new ConditionSet("AND").eq("s.code", NewsStatus.STATUS_PUBLISHED));
        }

        return qf;
    }

    /**
     * Adds one condition for each non-null field of sc, and nothing when sc is null.
     */
    protected static void applySearchCriteria(QueryBuilder qf, SearchCriteria sc) {
        if (sc != null) {
            if (sc.status != null) {
                qf.where().eq("s.code", sc.status.getCode());
            }

            if (sc.creationStartDate != null) {
                qf.where().ge("timestamp", sc.creationStartDate);
            }

            // 86400000 ms is 24 hours, so an end date at midnight yields a limit at the next
            // midnight, and the comparison includes that instant.
            if (sc.creationEndDate != null) {
                // one day added so that the end date itself is included
                qf.where().le("timestamp", new Date(sc.creationEndDate.getTime() + 86400000L));
            }

            if (sc.idList != null) {
                qf.where().in("n.id", sc.idList, Hibernate.INTEGER);
            }
        }
    }

    /**
     * A status choice for the news list: code -1 with no status means all, and any other code
     * stands for one NewsStatus.
     */
    public static class StatusFilter {
        public static final int STATUS_FILTER_SHOW_ALL = -1;
        protected String filterName;
        protected int code;
        protected NewsStatus status;

        /**
         * Builds the choices for the user's host organisation: the translated "All" entry first,
         * then one entry for each status of that supplier in the order getStatusList returns them.
         * The published status is left out unless the user is a supplier user.
         */
        public static List getFilters(UserRole user) throws HibernateException {
            Organisation supplier = user.getHostOrg();
            List statusList = NewsStatus.getStatusList(supplier);
            List filterList = new ArrayList();
            Translator tr = supplier.getSupplierData().getTranslator();
            filterList.add(new StatusFilter(STATUS_FILTER_SHOW_ALL, tr.translate("All"), null));
            Iterator it = statusList.iterator();
            while (it.hasNext()) {
                NewsStatus ns = (NewsStatus) it.next();
                if (ns.getCode() == NewsStatus.STATUS_PUBLISHED && !user.isSupplierUser()) {
                    continue;
                }
                filterList.add(new StatusFilter(ns.getCode(), ns.getName(), ns));
            }

            return filterList;
        }

        /**
         * Rebuilds the filter list on every call and returns the first entry whose code matches,
         * or null when none does; -1 always finds the "All" entry because it is added first.
         */
        public static StatusFilter getByCode(int code, UserRole user) throws HibernateException {
            List list = getFilters(user);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                StatusFilter sf = (StatusFilter) it.next();
                if (sf.getCode() == code) {
                    return sf;
                }
            }
            return null;
        }

        public int getCode() {
            return code;
        }

        public String getFilterName() {
            return filterName;
        }

        public NewsStatus getStatus() {
            return status;
        }

        private final void initFields() {
            status = null;
        }

        public StatusFilter(int code, String name, NewsStatus status) {
            initFields();

            this.code = code;
            filterName = name;
            this.status = status;
        }

        /**
         * Name and status are ignored, so a filter from one call to getFilters equals the filter
         * with the same code from another call.
         */
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof StatusFilter) || ((StatusFilter) obj).getCode() != getCode()) {
                return false;
            }
            return true;
        }
    }

    /**
     * Adds a short child element with id, number, supplier id, title and category id; supplier and
     * category must be set, because their ids are read directly.
     */
    public Element toDOMBrief(Element parent, String tagName) {
        Element el = parent.addElement(tagName);
        MarkupUtil.addValue(el, "id", id);
        MarkupUtil.addValue(el, "no", no);
        MarkupUtil.addValue(el, "supplier.id", supplier.getId());
        MarkupUtil.addValue(el, "title", title);
        MarkupUtil.addValue(el, "category.id", category.getId());
        return el;
    }

    /**
     * Finds the supplier's items whose number is in noes, with the numbers bound as strings.
     */
    public static List getByNumbers(Integer supplierId, Collection noes) throws HibernateException {
        QueryBuilder qf = getDefaultQF();
        qf.where().eq("n.supplier.id", supplierId).in("n.no", noes, Hibernate.STRING);
        return QueryUtil.list(qf);
    }

    public String toXML() throws HibernateException {
        return toXML("news");
    }

    /**
     * Wraps toXMLInner in a root element named tagName and returns the finished document text.
     */
    public String toXML(String tagName) throws HibernateException {
        XmlWriter xw = new XmlWriter();
        xw.startElement(tagName);
        toXMLInner(xw);
        xw.endDocument();
        return xw.toString();
    }

    /**
     * Writes the fields into the element the caller has opened. Supplier, author, category and
     * status each get their own child element, which stays empty when the reference is null.
     */
    public void toXMLInner(XmlWriter xw) throws HibernateException {
        xw
                .attribute("id", id)
                .element("no", no)
                .element("title", title);

        // The description is rendered for a supplier user role built from this item's supplier,
        // with XML escaping, into a separate dom4j element whose markup is then copied in raw; a
        // null description gives an empty description element.
        TextRenderer ld = new TextRenderer(new SupplierUserRole(new User(getSupplier())));
        ld.setFormatter(new MarkupUtil.XmlEscaper(new MarkupUtil.PassThrough()));
        Element descriptionEl = DocumentFactory.getInstance().createElement("description");
        if (description != null) {
            ld.write(descriptionEl, description);
        }
        xw.raw(descriptionEl.asXML());

        xw.startElement("supplier");
        if (supplier != null) {
            supplier.toXMLInner(xw);
        }
        xw.endElement();

        xw.startElement("author");
        if (author != null) {
            author.toXMLInner(xw);
        }
        xw.endElement();

        xw.startElement("category");
        if (category != null) {
            category.toXMLInner(xw);
        }
        xw.endElement();

        xw.startElement("status");
        if (status != null) {
            status.toXMLInner(xw);
        }
        xw.endElement();

        xw
                .attribute("timestamp", timestamp)
                .element("internalSupRefId", internalSupRefId)
                .attribute("updateTimestamp", updateTimestamp)
                .attribute("publishedTimestamp", publishedTimestamp);
    }

  /**
   * Holds the News class for getDefaultQF and is filled on first use.
   */
  static Class newsClass;

  /**
   * Loads a class by name and returns null when it cannot be found.
   */
  static Class classForName(String paramString, boolean paramBoolean) {
    try {
      return Class.forName(paramString);
    } catch (ClassNotFoundException localClassNotFoundException) {
    }
    return null;
  }
}
