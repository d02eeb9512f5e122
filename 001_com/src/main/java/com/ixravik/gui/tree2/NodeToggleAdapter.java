package com.ixravik.gui.tree2;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

import tree.IconTreeNode;

class NodeToggleAdapter extends MouseAdapter
{

	private final ProjectTree tree;


	/*
	 * Constructs a new NodeToggleAdapter object.
	 */

	NodeToggleAdapter(ProjectTree tree)
	{
		this.tree = tree;
	}


	/*
	 * Handles the "mousePressed" event.
	 */

	public void mousePressed(MouseEvent ev)
	{

		boolean b0 = ProjectTree.bypass;

		int modifiers = ev.getModifiers();


//
//		right button selects the node under the cursor
//

		if ((modifiers & InputEvent.BUTTON3_MASK) != 0)
		{

			if ((b0) || (tree.self.getSelectionCount() > 0))
			{

				if ((b0) || (tree.getPathForLocation(ev.getX(), ev.getY()) != null))
				{

					if ((b0) || (ProjectTree.isUpdateEnabled(tree)))
					{

						tree.onItemClicked(ev.getX(), ev.getY());
					}
				}
			}
		}
	}


	/*
	 * Handles the "mouseClicked" event. Fires a NodeEvent for a double-clicked node
	 * that is not loaded yet.
	 */

	public void mouseClicked(MouseEvent ev)
	{
		TreePath path;
		NodeData nodeData;

		if ((ev.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
		{
			if (tree.self.getSelectionCount() > 0)
			{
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
