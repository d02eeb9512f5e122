/*
 * Turns mouse input on an ItemTree into popups and node events. A right-button press over a node
 * opens the blank popup when a group or no row is selected, and the node popup otherwise. A left
 * double click on a node whose data has leaf false fires a NodeEvent through the tree. Both
 * handlers normally need the tree's owner to have a selection; many checks are skipped when
 * ItemTree.interrupted is set.
 */
package com.ixravik.gui.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/** Used internally to handle mouse click events on the tree. */
class TreeClickHandler extends MouseAdapter {
	private final ItemTree tree;
	TreeClickHandler(ItemTree itemtree) {tree = itemtree;}
	public void mousePressed(MouseEvent e) {
		boolean flag = ItemTree.interrupted;
		int selectedRow = ((ItemTree)e.getSource()).indexOfSelected();
		// 4 is the right mouse button mask
		boolean flag1 = (e.getModifiers() & 4) != 0;
		if (!flag)  {
			if(!flag1) return;
			flag1 = tree.owner.getSelectionCount()>0;
		}
		if(!flag1) return;
		((ItemTree)e.getSource()).getSelectedItem();
		boolean flag2 = ((ItemTree)e.getSource()).isGroupSelected();
		if (!flag && (flag2 || selectedRow == -1)) {
			if(tree.getPathForLocation(e.getX(), e.getY()) == null) return;
			// Even over a node, no blank popup is shown unless ItemTree.isPaintEnabled allows it
			// for this tree.
			if(!ItemTree.isPaintEnabled(tree)) return;
			tree.showBlankPopup(e.getX(), e.getY());
			return;
		}
		if (!flag) if(tree.getPathForLocation(e.getX(), e.getY()) == null) return;
		tree.showNodePopup(e.getX(), e.getY());
	}
	public void mouseClicked(MouseEvent e) {
		boolean flag = ItemTree.interrupted;
		// 16 is the left mouse button mask
		int i = e.getModifiers() & 16;
		if (!flag) {
			if(i == 0) return;
			i = tree.owner.getSelectionCount();
		}
		if (!flag) {
			if(i <= 0) return;
			// A click count modulo 2 of zero passes the second, fourth and every other even click.
			// A single click gives 1 and returns at the next test.
			i = e.getClickCount() % 2;
		}
		if(i != 0) return;
		TreePath treepath = tree.getPathForLocation(e.getX(), e.getY());
		Object component = treepath;
		if (!flag) {
			if(treepath == null) return;
			// The last path component is the node under the pointer, and its user object is cast
			// to TreeNodeData.
			component = treepath.getPathComponent(treepath.getPathCount() - 1);
		}
		TreeNodeData groupdata = (TreeNodeData)((DefaultMutableTreeNode)component).getUserObject();
		if(!groupdata.leaf)
			tree.fireEvent(new NodeEvent(this, groupdata));
	}
}
