package com.ixravik.ui.panel.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/** Listens to the model of a TreePanel; the panel needs no work on its changes. */
class AccountConnectListener implements TreeModelListener {

    private final TreePanel panel;

    AccountConnectListener(TreePanel panel) {
        this.panel = panel;
    }

    public void treeNodesChanged(TreeModelEvent e) {
    }

    public void treeNodesInserted(TreeModelEvent e) {
    }

    public void treeNodesRemoved(TreeModelEvent e) {
    }

    public void treeStructureChanged(TreeModelEvent e) {
    }
}
