package com.ixravik.gui.tree;

import java.util.EventObject;

/** Sent when an item is clicked on the tree.
 *  @see NodeClickListener
 *  @see ItemTree
 *  @see TreeNodeData */
public class NodeEvent extends EventObject {
	public TreeNodeData node;
	public NodeEvent(Object source, TreeNodeData n) {super(source); node = n;}
}
