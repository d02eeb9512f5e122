package com.ixravik.client.ui.tree.actions;

import javax.swing.JPanel;

import com.ixravik.ui.tree.TreePanel;

/**
 * Area beside the tree panel's check box.
 */
public class ActionPanel extends JPanel {
    private final TreePanel owner;

    public ActionPanel(TreePanel owner) {
        this.owner = owner;
    }
}
