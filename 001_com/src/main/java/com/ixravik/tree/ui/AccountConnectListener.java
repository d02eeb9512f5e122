package com.ixravik.tree.ui;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Model listener of the panel's tree; the tree is not editable, so model
 * changes need no handling.
 */
class AccountConnectListener implements TreeModelListener {
    private final TreePanel owner;

    AccountConnectListener(TreePanel owner) {
        this.owner = owner;
    }

    public void treeNodesChanged(TreeModelEvent event) {
    }

    public void treeNodesInserted(TreeModelEvent event) {
    }

    public void treeNodesRemoved(TreeModelEvent event) {
    }

    public void treeStructureChanged(TreeModelEvent event) {
    }
}
