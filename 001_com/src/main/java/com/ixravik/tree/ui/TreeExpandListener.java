package com.ixravik.tree.ui;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.ExpandVetoException;

/**
 * Listens to expand and collapse and raises the panel's flag so that the
 * following mouse press does not toggle a node.
 */
class TreeExpandListener implements TreeExpansionListener {
    private final TreePanel owner;

    TreeExpandListener(TreePanel owner) {
        this.owner = owner;
    }

    public void willExpand(TreeExpansionEvent event) throws ExpandVetoException {
    }

    public void treeExpanded(TreeExpansionEvent event) {
        TreePanel.setExpanded(owner, true);
    }

    public void treeCollapsed(TreeExpansionEvent event) {
        TreePanel.setExpanded(owner, true);
    }
}
