package com.ixravik.t.ui.main.tree;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/**
 * Marks the panel busy on expand and collapse so that the following mouse
 * press does not toggle a node.
 */
class TreeExpansionHandler implements TreeExpansionListener {
	private final TreePanel panel;

	TreeExpansionHandler(TreePanel panel) {
		this.panel = panel;
	}

	public void treeExpanded(TreeExpansionEvent e) {
		TreePanel.setBusy(panel, true);
	}

	public void treeCollapsed(TreeExpansionEvent e) {
		TreePanel.setBusy(panel, true);
	}
}
