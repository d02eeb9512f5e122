package com.ixravik.ui.panel.tree;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/** Marks the panel as updating after an expand or collapse, so that the next press toggles nothing. */
class ExpansionHandler implements TreeExpansionListener {

    private final TreePanel panel;

    ExpansionHandler(TreePanel panel) {
        this.panel = panel;
    }

    public void treeExpanded(TreeExpansionEvent event) {
        TreePanel.setUpdating(panel, true);
    }

    public void treeCollapsed(TreeExpansionEvent event) {
        TreePanel.setUpdating(panel, true);
    }
}
