/*
 * Defines the sortable columns of the proposal table and keeps the chosen column and direction
 * between requests. The constructor registers every option in a static map keyed by its sort
 * token, which the base class uses to resolve a token into a sort property or caption. The
 * request-and-session restoreState first loads the request parameters, then takes the values read
 * by the two page parameters, falling back to DATE_CREATED. The session-only overload writes both
 * values back. makeSorter builds each header link.
 */
package com.ixravik.web.D;

import com.ixravik.web.SortOption;
import com.ixravik.web.TableHeaderOptions;
import com.ixravik.web.BooleanPageParameter;
import com.ixravik.web.PageParameter;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ProposalTableHeaderOptions extends TableHeaderOptions {

    public static final SortOption UPDATED = new SortOption("Updated", "upd", "updateTimestamp", false);

    public static final SortOption CREATED = new SortOption("Created", "creat", "timestamp", false);

    public static final SortOption DATE_CREATED = new SortOption("Date Created", "creat", "timestamp",
            false);

    public static final SortOption STATUS = new SortOption("Status", "stat", "status.code", true);

    public static final SortOption NO = new SortOption("No.", "no", "no", true);

    public static final SortOption TITLE = new SortOption("Title", "title", "title", true);

    public static final SortOption VOTES = new SortOption("Votes", "vot", "votesCount", false);

    public static final SortOption COMMITMENT = new SortOption("Commitment&nbsp;%", "cmt",
            "commitmentPercentage", false);

    /**
     * The caption is an image tag, so makeSorter matches this option by its token to leave out the
     * direction marker.
     */
    public static final SortOption VISIBILITY = new SortOption(
            "<img src=\"../images/public.gif\" border=\"0\" title=\"Visibility - Public or Private\">", "private",
            "priv", false);

    /**
     * Static and shared by all instances, so each construction puts the same entries again; for a
     * duplicate token the last put wins.
     */
    private static Map sortMapping = new HashMap();

    protected PageParameter sortState = null;

    protected BooleanPageParameter ascendingState = null;

    @Override
    public Map getSortMapping() {
        return sortMapping;
    }

    @Override
    public SortOption getDefault() {
        return DATE_CREATED;
    }

    public void restoreState(HttpServletRequest request, HttpSession session) {
        load(request);

        sortState.readValue(request, session);
        currentSort = sortState.getValue();
        // A null or empty stored sort falls back to the default token "creat".
        if (currentSort == null || "".equals(currentSort)) {
            currentSort = getDefault().getSortParam();
        }

        ascendingState.readValue(request, session);
        currentAscending = ascendingState.getBooleanValue();
    }

    public void restoreState(HttpSession session) {
        sortState.storeValue(session);
        ascendingState.storeValue(session);
    }

    @Override
    public java.lang.String makeSorter(SortOption hi) {
        boolean isVisible = hi.getSortParam().equals(VISIBILITY.getSortParam());
        boolean sortCurrent = hi.getSortParam().equals(currentSort);
        // With currentSort "vot" and ascending true, the Votes link sends sortAsc=false, while
        // Title, not current, sends its default true.
        boolean reversed = sortCurrent ? !currentAscending : hi.isDefaultAscending();

        // This link has no title attribute and its caption is not translated.
        return "<a" + (headerClass == null ? "" : " class=\"" + headerClass + '"') + " href=\"" + targetUrl + '&' + HTTP_SORT_PARAM + '='
                + hi.getSortParam() + '&' + HTTP_ASCENDING_PARAM + '=' + reversed + "\"><b>"
                + hi.getCaption() + ((sortCurrent && !isVisible) ? (currentAscending ? "+" : "-") : "") + "</b></a>";
    }

    private final void init() {
        sortState = new PageParameter(HTTP_SORT_PARAM, "thoprop_sort", "");
        // The direction starts from DATE_CREATED's default, which is descending.
        ascendingState = new BooleanPageParameter(HTTP_ASCENDING_PARAM, "thoprop_sortAsc", getDefault()
                .isDefaultAscending());

        sortMapping.put(UPDATED.getSortParam(), UPDATED);
        sortMapping.put(CREATED.getSortParam(), CREATED);
        sortMapping.put(STATUS.getSortParam(), STATUS);
        sortMapping.put(NO.getSortParam(), NO);
        sortMapping.put(TITLE.getSortParam(), TITLE);
        sortMapping.put(VOTES.getSortParam(), VOTES);
        sortMapping.put(COMMITMENT.getSortParam(), COMMITMENT);
        // DATE_CREATED uses the same token "creat" as CREATED and is put later, so that token
        // resolves to DATE_CREATED.
        sortMapping.put(DATE_CREATED.getSortParam(), DATE_CREATED);
        sortMapping.put(VISIBILITY.getSortParam(), VISIBILITY);
    }

    public ProposalTableHeaderOptions() {
        super();

        init();
    }
}
