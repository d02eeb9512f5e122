/*
 * Sets the panel's changed flag on each expand or collapse. MouseHandler skips toggling check
 * marks on a press while that flag is set, then clears it under mode 0.
 */
package com.ixravik.tree2;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.ExpandVetoException;

class ExpansionHandler implements TreeExpansionListener
	{
		private final CheckTreePanel panel;

		ExpansionHandler(final CheckTreePanel p)
		{
			panel = p;
		}

		public void treeWillExpand(final TreeExpansionEvent e) throws ExpandVetoException
		{
		}

		// Required by TreeExpansionListener interface.
		public void treeExpanded(final TreeExpansionEvent e)
		{
			CheckTreePanel.setChanged(panel, true);
		}

		// Required by TreeExpansionListener interface.
		public void treeCollapsed(final TreeExpansionEvent e)
		{
			CheckTreePanel.setChanged(panel, true);
		}
	}
