package com.ixravik.gui.tree;

import java.util.EventListener;

/** A listener for tree node click events.
 *  @see NodeEvent
 *  @see ItemTree */
public interface NodeClickListener extends EventListener {
	void onNodeClicked(NodeEvent gpre);
}
