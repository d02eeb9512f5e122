package com.ixravik.ui.panel.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.ixravik.ui.checkbox.TreeItem;

/**
 * A press on a leaf toggles it, a press on a parent toggles it with all its
 * children; the checked leaves are then published. The press that follows an
 * expand or collapse only clears the panel's flag.
 */
class TreeMouseHandler extends MouseAdapter {

    private final TreePanel panel;

    TreeMouseHandler(TreePanel panel) {
        this.panel = panel;
    }

    public void mousePressed(MouseEvent event) {
        if (TreePanel.isUpdating(panel)) {
            TreePanel.setUpdating(panel, false);
            return;
        }
        TreePath path = panel.tree.getSelectionPath();
        if (path == null)
            return;
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        TreeItem item = (TreeItem) node.getUserObject();
        item.checked = !item.checked;
        for (int i = 0; i < node.getChildCount(); i++)
            ((TreeItem) ((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject()).checked = item.checked;
        panel.saveCheckedItems();
        panel.tree.repaint();
    }
}
