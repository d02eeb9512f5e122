/*
 * Tree node payload: a fixed label, returned by toString, plus a mutable checked flag.
 */
package com.ixravik.ui.checkbox;

public class TreeItem {
    public boolean checked;

    public final String label;
    public static int hitCount = 0;

    public TreeItem(String label) {
            this.label = label;
    }

    public String toString() {
        return label;
    }
}
