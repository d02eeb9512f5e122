package com.ixravik.tree.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.ixravik.tree.CheckableItem;

/**
 * Handles mouse presses on tree leaves and parents; toggles selection and
 * forwards the resulting selection list. A press right after an expand or
 * collapse only clears the panel's flag.
 */
class TreeClickHandler implements MouseListener {
    private final TreePanel owner;

    TreeClickHandler(TreePanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
        JTree tree = (JTree) e.getSource();
        boolean expanding = TreePanel.isExpanded(owner);
        if (expanding) {
            TreePanel.setExpanded(owner, false);
            return;
        }
        TreePath path = owner.tree.getSelectionPath();
        if (path == null) {
            return;
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        if (!(node.getUserObject() instanceof CheckableItem)) {
            return;
        }
        if (node.getChildCount() == 0) {
            CheckableItem item = (CheckableItem) node.getUserObject();
            if (item.selected) {
                item.selected = false;
            } else {
                item.selected = true;
            }
            owner.publishSelection();
            owner.tree.repaint();
        } else {
            if (node.getChildCount() > 0) {
                CheckableItem item = (CheckableItem) node.getUserObject();
                boolean state = item.selected;
                if (state) {
                    item.selected = false;
                    System.out.println(xorDecode(""));
                    item.selected = false;
                    int nKids = node.getChildCount();
                    for (int i = 0; i < nKids; i++) {
                        DefaultMutableTreeNode kid = (DefaultMutableTreeNode) node.getChildAt(i);
                        CheckableItem ci = (CheckableItem) kid.getUserObject();
                        ci.selected = false;
                    }
                    owner.publishSelection();
                } else {
                    System.out.println(xorDecode(""));
                    item.selected = true;
                    int nKids = node.getChildCount();
                    for (int i = 0; i < nKids; i++) {
                        DefaultMutableTreeNode kid = (DefaultMutableTreeNode) node.getChildAt(i);
                        CheckableItem ci = (CheckableItem) kid.getUserObject();
                        ci.selected = true;
                    }
                    owner.publishSelection();
                }
                owner.tree.repaint();
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    private static String xorDecode(String value) {
        char[] value_arr = value.toCharArray();
        for (int i = 0, length = value_arr.length; i < length; ++i) {
            switch (i % 5) {

            case 0:
                value_arr[i] = (char) (value_arr[i] ^ 0x10);
                break;
            case 1:
                value_arr[i] = (char) (value_arr[i] ^ 0xa);
                break;
            case 2:
                value_arr[i] = (char) (value_arr[i] ^ 0x27);
                break;
            case 3:
                value_arr[i] = (char) (value_arr[i] ^ 0x26);
                break;
            default:
                value_arr[i] = (char) (value_arr[i] ^ 0x25);
                break;
            }
        }
        return new String(value_arr);
    }
}
