package com.ixravik.t.ui.main.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Selection listener of the panel's tree; selection changes need no handling.
 */
class TreeSelectionHandler implements TreeSelectionListener {
	private final TreePanel panel;

	TreeSelectionHandler(TreePanel panel) {
		this.panel = panel;
	}

	public void valueChanged(TreeSelectionEvent e) {
	}
}
