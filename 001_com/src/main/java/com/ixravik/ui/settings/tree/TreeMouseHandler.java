/*
 * Toggles check marks in a TreePanel on mouse press, acting on the current selection rather than
 * the point pressed. A childless node flips its own CheckableItem, while a node with children sets
 * itself and its direct children to the opposite of its current state. Every change goes through
 * TreePanel.collectChecked, which refreshes the item combo box, and then the tree is repainted.
 */
package com.ixravik.ui.settings.tree;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.ixravik.ui.checkboxtree.CheckableItem;

class TreeMouseHandler implements MouseListener {

  final private TreePanel tree;

  TreeMouseHandler(TreePanel tree) {
    this.tree = tree;
  }

  public void mouseClicked(MouseEvent evt) {
  }

  public void mousePressed(MouseEvent event) {
    boolean supp = TreePanel.suppressed;
    JTree subject = (JTree) event.getSource();
    boolean clicked = TreePanel.isBusy(tree);
    // The suppressed check comes first, so while it is set even the busy flag is left as it is.
    if (supp)
      return;
    if (!clicked) {
      TreePath path = tree.tree.getSelectionPath();
      if (path == null)
        return;
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) 
          tree.tree.getSelectionPath().getLastPathComponent();
      // Grandchildren are not touched: pressing a checked group with three leaves unchecks the
      // group and those three leaves only.
      int count = node.getChildCount();
      if (count == 0) {
        CheckableItem item = (CheckableItem) node.getUserObject();
        if (item.selected == true) {
          item.selected = false;
          tree.collectChecked();
        } else {
          item.selected = true;
          tree.collectChecked();
        }
        tree.tree.repaint();
      } else {
        if (count > 0) {
          CheckableItem item1 = (CheckableItem) node.getUserObject();
          if (item1.selected == true) {
            // select and deselect already write the new state into item1, so this assignment
            // stores the same value they return.
            item1.selected = deselect(item1, node);
          } else
            item1.selected = select(item1, node);
        }
      }
    } else {
      // the press that follows an expand or collapse only clears the flag
      TreePanel.setBusy(tree, false);
    }
  }

  /**
   * Always returns true, and the caller keeps this as the node's state.
   */
  boolean select(CheckableItem item, DefaultMutableTreeNode node) {
    boolean result = true;
    item.selected = true;
    int count = node.getChildCount();
    for (int i = 0; i < count; i++) {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
      CheckableItem item1 = (CheckableItem) child.getUserObject();
      item1.selected = true;
    }
    tree.collectChecked();
    tree.tree.repaint();
    return result;
  }

  boolean deselect(CheckableItem item, DefaultMutableTreeNode node) {
    boolean result = false;
    item.selected = false;
    int count = node.getChildCount();
    for (int i = 0; i < count; i++) {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
      CheckableItem item1 = (CheckableItem) child.getUserObject();
      item1.selected = false;
    }
    tree.collectChecked();
    tree.tree.repaint();
    return result;
  }

  public void mouseReleased(MouseEvent evt) {
  }

  public void mouseEntered(MouseEvent evt) {
  }

  public void mouseExited(MouseEvent evt) {
  }
}
