package com.ixravik.ui.panel.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class SelectionHandler implements TreeSelectionListener {

    private final TreePanel panel;

    SelectionHandler(TreePanel panel) {
        this.panel = panel;
    }

    public void valueChanged(TreeSelectionEvent e) {
    }
}
