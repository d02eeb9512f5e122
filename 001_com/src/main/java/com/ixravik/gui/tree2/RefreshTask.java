/*
 * Runnable that passes its stored tree to ProjectTree.runRefresh when run, on whatever thread
 * executes it.
 */
package com.ixravik.gui.tree2;

class RefreshTask implements Runnable
{

	private final ProjectTree tree;


	/*
	 * Constructs a new RefreshTask object.
	 */

	RefreshTask(ProjectTree tree)
	{
		this.tree = tree;
	}


	public void run()
	{
		ProjectTree.runRefresh(tree);
	}


}
