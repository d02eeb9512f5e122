package com.ixravik.gui.tree2;

import java.util.EventListener;

public interface NodeEventListener extends EventListener
{


	/*
	 * Invoked when a node event is fired.
	 *
	 * Arguments:
	 *
	 * ev       NodeEvent object
	 */

	public void nodeEvent(NodeEvent ev);


}
