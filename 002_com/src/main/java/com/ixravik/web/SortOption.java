package com.ixravik.web;

/**
 *  Sorting metadata for table headers or other table column-oriented capabilities
 */
public class SortOption {

    /**
     * Displayed caption/text for table header with sort link
     */
    String caption;

    /**
     * The constant/"symbolic" token that users' requests can ask for (for example: <code>"vot"</code>
     * for sorting by votes).
     */
    String sortParam;

    /**
     *  Sort property used by the data model, for example <code>"votesCount"</code> or
     *  <code>"status.code"</code>.
     */
    String sortKey;

    /**
     *  Optional title for the sort link; when <code>null</code> a "Sort by" title is built from the caption
     */
    String altText;

    /**
     * Whether the sort order for this column should, by default, be ascending when user first clicks
     */
    boolean defaultAscending;

    /**
     * Whether the caption is an image; no direction marker is shown for it
     */
    boolean image;

    public String getCaption() {
        return caption;
    }

    /**
     * Used as the mapping key and compared with equals in makeSorter, so it must not be null.
     * Options sharing a token replace each other in a map.
     */
    public String getSortParam() {
        return sortParam;
    }

    public String getSortKey() {
        return sortKey;
    }

    public boolean isDefaultAscending() {
        return defaultAscending;
    }

    /**
     * No alternative title, so the link title is built from the caption, and the caption is
     * treated as text rather than an image.
     */
    public SortOption(String caption, String sortParam, String sortKey, boolean defaultAscending) {
        this(caption, sortParam, sortKey, defaultAscending, null, false);
    }

    /**
     * There are no setters; all state is fixed here, though the fields remain package-visible.
     */
    public SortOption(String caption, String sortParam, String sortKey, boolean defaultAscending, String altText,
            boolean image) {
        super();
        this.caption = caption;
        this.sortParam = sortParam;
        this.sortKey = sortKey;
        this.defaultAscending = defaultAscending;
        this.altText = altText;
        this.image = image;
    }
}
