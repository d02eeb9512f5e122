package com.ixravik.gui.tree2;

import java.util.EventObject;

public class NodeEvent extends EventObject
{


	/*
	 * Constructs a new NodeEvent object.
	 *
	 * Arguments:
	 *
	 * source            source object which throws event
	 * node              affected node
	 */

	public NodeEvent(Object source, NodeData node)
	{
		super(source);

		this.node = node;
	}


	public NodeData node;


}
