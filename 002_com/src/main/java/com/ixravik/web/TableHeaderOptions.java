package com.ixravik.web;

import com.ixravik.i18n.Translator;
import com.ixravik.MarkupUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 *  Assist & materialise common parts of table header sort functionality on screen, like: <br>
 *  <ul>
 *   <li>parsing on-screen HTTP parameters to determine which table column &amp; sort should be "current"
 *    <li>given available sorting ({@link SortOption}s), provided with a sort name from a list of known sort "tokens"
 *     (constant values) or resolve into actual sort property (eg. for Hibernate).
 *    <li>generate sort links which will toggle between ascending/descending
 *  </ul>
 *  <i>Important:</i> extending classes MUST set a map of all sorting options keyed by the sort "token"
 *  ({@link #getSortMapping()} )and the default sort, which is effectively used when an unknown sort key
 *  is supplied (or not set at all)
 *  @see #getSortMapping()
 */
public abstract class TableHeaderOptions {

    /**
     *  What is the HTTP parameter used for naming a sort column
     */
    public static final String HTTP_SORT_PARAM = "sort";

    /**
     *  Name of the HTTP parameter containing a value representing boolean <code>true</code> (ascending)
     *  or <code>false</code> (descending)
     */
    public static final String HTTP_ASCENDING_PARAM = "sortAsc";

    /**
     * Name of this class, set when an instance is constructed
     */
    public static String KEY;

    /**
     * Currently selected sort option. One of the "tokens" defined in the sort map ({@link #getSortMapping()})
     *
     * @see #getSortMapping()
     * @see SortOption#getSortParam()
     */
    public String currentSort;

    /**
     *  Currently in effect direction of sorting: <code>true</code> ( ascending) or <code>false</code>
     * ('descending').
     */
    public boolean currentAscending;

    /**
     *  URL the sort links point to; the sort parameters are appended to it after a <code>&amp;</code>.
     */
    public String targetUrl;

    /**
     *  CSS class for the sort link; may be <tt>null</tt>
     */
    public String headerClass;

    /**
     * The boolean argument is not read. A class that cannot be found yields null after printing
     * the stack trace.
     */
    static Class classForName(String className, boolean ignored) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     *  Sets {@link #KEY} from the class looked up by name, caching the class
     */
    public TableHeaderOptions() {
        super();

        // KEY is static, so constructing any subclass overwrites it for all instances.
        try {
            // The looked-up class is cached in a static field. A null lookup makes getName throw
            // NullPointerException, which sends control to the catch below.
            KEY = (tableHeaderOptionsClass != null ? tableHeaderOptionsClass
                    : (tableHeaderOptionsClass = classForName("com.ixravik.web.TableHeaderOptions", false))).getName();

            if (KEY == null) {
                KEY = (tableHeaderOptionsClass != null ? tableHeaderOptionsClass
                        : (tableHeaderOptionsClass = classForName("com.ixravik.web.oOoO", false))).getName();
            }
        } catch (Exception e) {
            // Retries with the second name. If that also yields null, the NullPointerException
            // propagates out of the constructor.
            KEY = (tableHeaderOptionsClass != null ? tableHeaderOptionsClass
                    : (tableHeaderOptionsClass = classForName("com.ixravik.web.oOoO", false))).getName();
        }
    }

    static Class tableHeaderOptionsClass;

    /**
     *  Load from request the current sort option and the current 'sort direction', falling back to the
     *  default sort option where a parameter is missing
     */
    public void load(HttpServletRequest request) {
        // An absent parameter takes the default. An empty or unknown value is kept as given; only
        // key and caption lookups fall back to the default.
        currentSort = request.getParameter(HTTP_SORT_PARAM);
        if (currentSort == null) { // override with the default 'sort'
            currentSort = getDefault().getSortParam();
        }

        String ascending = request.getParameter(HTTP_ASCENDING_PARAM);
        if (ascending != null) {
            // Anything but the exact text "false" counts as ascending. For example, "FALSE" or
            // "no" both give true.
            currentAscending = !ascending.equals(Boolean.FALSE.toString());
        } else { // override...
            currentAscending = getDefault().isDefaultAscending();
        }
    }

    /**
     *  Propose current 'sort' field name resolved into real sorting criteria. {@link #load(HttpServletRequest)}
     *  is expected to have been ran before
     *  @return Real/concrete sort column (to be used by data/business model, like SQL expression). Falls
     *  back to the default sort for an unknown or unset sort.
     */
    public String getCurrentSortKey() {
        return resolveSortKey(currentSort);
    }

    /**
     *  Propose current 'sort' field name translated into a caption to be used for headers.
     *  {@link #load(HttpServletRequest)} is expected to have been ran before
     *  @return A caption of selected sort column. Falls back to the default sort for an unknown or unset
     *  sort.
     */
    public String getCurrentSortCaption() {
        return resolveCaption(currentSort, null);
    }

    /**
     *  Propose current 'sort' field name translated into a caption to be used for headers.
     *  {@link #load(HttpServletRequest)} is expected to have been ran before
     *  @return A caption of selected sort column. Falls back to the default sort for an unknown or unset
     *  sort.
     */
    public String getCurrentSortCaption(Translator translator) {
        return resolveCaption(currentSort, translator);
    }

    /**
     *  Get URL part acting like a 'toggle marker'
     *  @return URL part, for example: <code>sort=&lt;particular sort option&gt;&amp;sortAsc=true</code>
     */
    public String getCurrentUrlParams() {
        // For example, sort "vot" descending gives "sort=vot&sortAsc=false". Values are
        // concatenated as they are.
        return HTTP_SORT_PARAM + '=' + currentSort + '&' + HTTP_ASCENDING_PARAM + '=' + currentAscending;
    }

    protected String translate(String caption, Translator translator) {
        // Without a translator the caption is returned unchanged.
        return translator != null ? translator.translate(caption) : caption;
    }

    /**
     *  Make a sort link which toggles the direction if the column is the current sort
     *  @param hi
     *  @return link for the information element corresponding to HI. Never null.
     */
    public String makeSorter(SortOption hi, Translator translator) {
        // Clicking the current column flips its direction; any other column starts in its own
        // default direction. For example, while "vot" is ascending, its link carries
        // sortAsc=false.
        boolean sortCurrent = hi.getSortParam().equals(currentSort);
        boolean reversed = sortCurrent ? !currentAscending : hi.isDefaultAscending();

        // The title is altText when set. Otherwise it is the caption, prefixed with the translated
        // "Sort by" only when a translator is given. The "+" or "-" marker appears only on the
        // current, non-image column. The parameters follow "&", so targetUrl needs an existing
        // query part.
        return "<a" + (headerClass == null ? "" : " class=\"" + headerClass + '"') + " title=\"" +
                (hi.altText == null ? (translator == null ? "" : translator.translate("Sort by") + ' ')
                        + translate(hi.getCaption(), translator) :
                  MarkupUtil.escapeHtml(translate(hi.altText, translator))) + "\" href=\"" + targetUrl + '&'
                + HTTP_SORT_PARAM + '=' + hi.getSortParam() + '&' + HTTP_ASCENDING_PARAM + '='
                + reversed + "\"><b>" + translate(hi.getCaption(), translator)
                + ((sortCurrent && !hi.image) ?
                    (currentAscending ? "+" : "-") : "") + "</b></a>";
    }

    /**
     * Subclasses overriding this one-argument form do not change makeSorter(hi, translator).
     */
    public String makeSorter(SortOption hi) {
        return makeSorter(hi, null);
    }

    /**
     *  Construct sorting map which will be used to infer into concrete/real/business model sort names
     *  for user-entered sort requests
     *  @return Map of {@link String strings} to {@link SortOption sort options}.
     *  @see #getDefault()
     */
    public abstract Map getSortMapping();

    /**
     *  Provide the default (fall-back) sort information, which is used whenever a known sort option won't
     *  be found corresponding to issued request
     *  @see #getSortMapping()
     */
    public abstract SortOption getDefault();

    /**
     * A null or unmapped token resolves to the default option's key. For example, "xyz" gives
     * getDefault().getSortKey().
     */
    public String resolveSortKey(String sortParam) {
        if (sortParam != null) {
            SortOption hi = (SortOption)getSortMapping().get(sortParam);
            if (hi != null) return hi.getSortKey();
        }

        return getDefault().getSortKey();
    }

    /**
     *  Get the caption for the specified sort, translated if a translator is given
     */
    public String resolveCaption(String sortParam, Translator translator) {
        // Uses the same fallback as resolveSortKey. The caption is translated only when a
        // translator is given.
        if (sortParam != null) {
            SortOption hi = (SortOption)getSortMapping().get(sortParam);
            if (hi != null) return translator == null ? hi.getCaption() : translator.translate(hi.getCaption());
        }

        return translator == null ? getDefault().getCaption() : translator.translate(getDefault().getCaption());
    }
}
