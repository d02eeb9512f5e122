package com.ixravik.t.ui.main.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Model listener of the panel's tree; the tree is not editable, so model
 * changes need no handling.
 */
class TreeModelHandler implements TreeModelListener {
	private final TreePanel panel;

	TreeModelHandler(TreePanel panel) {
		this.panel = panel;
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
