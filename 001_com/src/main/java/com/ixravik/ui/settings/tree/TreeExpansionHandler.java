/*
 * Marks the owning TreePanel busy after any expand or collapse, so TreeMouseHandler lets the next
 * mouse press only clear that flag instead of toggling a check box.
 */
package com.ixravik.ui.settings.tree;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.ExpandVetoException;

class TreeExpansionHandler implements TreeExpansionListener {

  final private TreePanel tree;

  TreeExpansionHandler(TreePanel tree) {
    this.tree = tree;
  }

  public void onWillExpand(TreeExpansionEvent event)
      throws ExpandVetoException {
  }

  public void treeExpanded(TreeExpansionEvent event) {
    TreePanel.setBusy(tree, true);
  }

  public void treeCollapsed(TreeExpansionEvent event) {
    TreePanel.setBusy(tree, true);
  }
}
