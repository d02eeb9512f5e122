/*
 * Receives selection changes from the panel's JTree and ignores them; check marks change on mouse
 * press instead.
 */
package com.ixravik.ui.settings.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionHandler implements TreeSelectionListener {

  private final TreePanel tree;

  TreeSelectionHandler(TreePanel tree) {
    this.tree = tree;
  }

  public void valueChanged(TreeSelectionEvent e) {
  }
}
