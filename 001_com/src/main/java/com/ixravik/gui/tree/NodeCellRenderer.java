/*
 * Paints ItemTree nodes whose user object is TreeNodeData. It sets the leaf, open and closed
 * icons, the tooltip and the non-selection background from that data. The default renderer then
 * applies them along with the label and selection state. Values that are not a
 * DefaultMutableTreeNode get only default rendering. When ItemTree.interrupted is set, the method
 * changes nothing and returns the renderer as it was last configured.
 */
package com.ixravik.gui.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/** Used internally to render tree cells on an <code>ItemTree</code>.
 *  @see ItemTree
 *  @see TreeNodeData */
@SuppressWarnings("serial")
public class NodeCellRenderer extends DefaultTreeCellRenderer { 
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		boolean flag = ItemTree.interrupted;
		if (!flag) if(!(value instanceof DefaultMutableTreeNode)) {
			super.getTreeCellRendererComponent(tree, value, sel,
					expanded, leaf, row, hasFocus);
			return this;
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
		// The empty statement means a node whose user object is not TreeNodeData skips all custom
		// settings and gets default rendering only. The else branch, and everything in it, runs
		// only when interrupted is false.
		if (!flag) if(!(node.getUserObject() instanceof TreeNodeData));
		else {
			TreeNodeData groupdata = (TreeNodeData)node.getUserObject();
			// highlighted chooses between the data's own background colour and the tree's
			// background.
			if (!flag) {
				if(!groupdata.highlighted)
					setBackgroundNonSelectionColor(tree.getBackground());
				else
					setBackgroundNonSelectionColor(groupdata.background);
			}
			if (flag)
				setBackgroundNonSelectionColor(tree.getBackground());
			boolean flag1 = groupdata.leaf;
			if (!flag) {
				// For data with leaf set, the leaf icon is applied only while the node has no
				// children. flag1 is then reset to the data's leaf value for the branch below.
				if(flag1) {
					flag1 = node.getChildCount() == 0;
					if (!flag) if(flag1)
						setLeafIcon(groupdata.leafIcon);
					flag1 = groupdata.leaf;
				} else {
					flag1 = groupdata.leaf;
				}
			}
			// Data with leaf false gets its leaf icon and a tooltip built from its tooltip text.
			// Data with leaf true gets open and closed icons, and a background set from its hover
			// and focus counters.
			if (!flag) if(!flag1) {
				setLeafIcon(groupdata.leafIcon);
				setToolTipText(xorDecode("") + groupdata.tooltip);
			} else {
				setClosedIcon(groupdata.closedIcon);
				setOpenIcon(groupdata.openIcon);
				TreePath treepath = new TreePath(node.getPath());
				// A collapsed group is coloured by its hover and focus counts.
				if (groupdata.hoverCount > 0 && tree.isCollapsed(treepath) && groupdata.focusCount == 0)
					setBackgroundNonSelectionColor(ItemTree.flashColor);
				else if (groupdata.hoverCount == 0 && tree.isCollapsed(treepath) && groupdata.focusCount > 0)
					setBackgroundNonSelectionColor(ItemTree.selectedColor);
				else if (groupdata.hoverCount > 0 && tree.isCollapsed(treepath) && groupdata.focusCount > 0)
					setBackgroundNonSelectionColor(ItemTree.errorColor);
				else if (groupdata.hoverCount == 0 && tree.isCollapsed(treepath) && groupdata.focusCount == 0)
					setBackgroundNonSelectionColor(tree.getBackground());
				// A collapsed node with a positive expandCount, for example 2, has
				// ItemTree.emptyIcon as its closed icon. An expanded node, or one with expandCount
				// 0, keeps closedIcon.
				flag1 = tree.isCollapsed(treepath);
				if (!flag) if(flag1)
					flag1 = groupdata.expandCount > 0;
				if (!flag) if(flag1)
					setClosedIcon(ItemTree.emptyIcon);
			}
		}
		// The superclass call comes last so that it picks up the icons and colours set above when
		// it lays out the label.
		if (!flag) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		return this;
	}
	  // Decodes a string with a five-value repeating XOR key.
	  private static String xorDecode(String s) {
	    char[] ret = s.toCharArray();
	    int len = ret.length;
	    boolean check = true;
	    int i = 0;
	    while (true) {
	      if (check) {
	        if (i >= len) break;
	        check = false;
	        continue;
	      }
	      char[] ca = ret;
	      int j = i;
	      do {
	        ca[j] = ((char) (ca[j] ^ (i % 5 == 0?106:i % 5 == 1?81:i % 5 == 2?50:i % 5 == 3?38:20)));
	        i++;
	        if (len != 0) { check = true; break; }
	        ca = ret; j = len;
	      } while (true);
	    }
		return(new String(ret));
	  }
}
