package com.ixravik.tree.ui;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Selection listener of the panel's tree; selection changes need no handling.
 */
class TreeSelectionWatcher implements TreeSelectionListener {
    private final TreePanel owner;

    TreeSelectionWatcher(TreePanel owner) {
        this.owner = owner;
    }

    public void valueChanged(TreeSelectionEvent event) {
    }
}
