package com.ixravik.gui.tree;

/** An internal task that runs <code>ItemTree.animateTree</code> on its tree. */
class TreeRefresher implements Runnable { 
	private final ItemTree owner;
	TreeRefresher(ItemTree tree) { owner = tree; }
	public void run() { ItemTree.animateTree(owner); }
}
