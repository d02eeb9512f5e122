package com.ixravik.ui.settings.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/** Listens to the model of a TreePanel; the panel needs no work on its changes. */
class TreeModelHandler implements TreeModelListener {

  private final TreePanel tree;

  TreeModelHandler(TreePanel tree) {
    this.tree = tree;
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
