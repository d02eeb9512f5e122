package com.ixravik.customviews.commands;

/**
 * <p>Controller action command parameters for the Search view.</p>
 *
 */
public class SearchCommand {

    //Properties
    //***************************************************

    private String searchExpr = null;

    //Getters and setters
    //***************************************************

    public String getSearchExpr() { return searchExpr; }

    /**
     * Stores the expression unchanged; null is allowed, and nothing is trimmed or validated here.
     */
    public void setSearchExpr(String searchExpr) { this.searchExpr = searchExpr; }
}
