/*
 * Reacts to mouse presses and clicks on a ProjectTree. A right press on a category, or with no
 * indexed selection, can trigger the tree's item-click handling. A double left click on a node
 * whose data is not loaded fires a NodeEvent through the tree. When the static ProjectTree.bypass
 * flag is set, the right-press selection and category checks are skipped.
 */
package com.ixravik.gui.tree2;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

import tree.IconTreeNode;

class NodePopupAdapter extends MouseAdapter
{

	private final ProjectTree tree;

	NodePopupAdapter(ProjectTree tree)
	{
		this.tree = tree;
	}

	public void mousePressed(MouseEvent ev)
	{
		boolean b = ProjectTree.bypass;
		// The event source is cast to ProjectTree, so this adapter only works when attached to
		// one.
		int index = ((ProjectTree) ev.getSource()).indexOfSelected();
		if ((ev.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
		{
			if (b || this.tree.self.getSelectionCount() > 0)
			{
				((ProjectTree) ev.getSource()).getSelectedItem();
				boolean isWrapper = ((ProjectTree) ev.getSource()).isCategorySelected();
				if (!b && (isWrapper || index == -1))
				{
					if (this.tree.getPathForLocation(ev.getX(), ev.getY()) != null)
					{
						if (ProjectTree.isUpdateEnabled(tree))
						{
							this.tree.onItemClicked(ev.getX(), ev.getY());
						}
					}
					return;
				}
				if (this.tree.getPathForLocation(ev.getX(), ev.getY()) != null)
				{
				}
			}
		}
	}

	public void mouseClicked(MouseEvent ev)
	{
		TreePath path;
		NodeData nodeData;

		if ((ev.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
		{
			if (tree.self.getSelectionCount() > 0)
			{
				// Only even click counts pass, so 2 and 4 fire but a triple click does not.
				if (ev.getClickCount() % 2 == 0)
				{
					path = tree.getPathForLocation(ev.getX(), ev.getY());
					if (path != null)
					{
						nodeData = (NodeData)((IconTreeNode) path.getPathComponent(path.getPathCount() - 1)).getUserObject();
						if (!nodeData.loaded)
						{
							tree.fireEvent(new NodeEvent(this, nodeData));
						}
					}
				}
			}
		}
	}

}
