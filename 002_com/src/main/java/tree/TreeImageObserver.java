/*
 * Repaints one node's row as an image loads, and tells the loader whether it wants further
 * updates.
 */
package tree;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeImageObserver implements ImageObserver
{
	// The tree
	JTree tree;
	
	// The model
	DefaultTreeModel model;
	
	// The node
	TreeNode node;
	
	public TreeImageObserver(JTree tree, TreeNode node)
	{
		this.tree = tree;
		this.model = (DefaultTreeModel)tree.getModel();
		this.node = node;
	}
	
	public boolean imageUpdate(Image image, int flags, 
													   int x, int y, 
													   int w, int h)
	{
		boolean set = IconTreeNode.counter != 0;
		boolean fl = (flags & (FRAMEBITS | ALLBITS)) != 0;
		if (!set && fl)
		{
			TreePath path = new TreePath(model.getPathToRoot(node));
			Rectangle rect = tree.getPathBounds(path);
			// Bounds are null when the row is not shown, for example under a collapsed parent.
			if (rect != null)
			{
				tree.repaint(rect);
			}
		}
		
		// FRAMEBITS alone returns true, so updates continue; ALLBITS or ABORT returns false.
		fl = (flags & (ALLBITS | ABORT)) != 0;
		if (!set && !fl)
		{
			return true;
		}
		return false;
	}
	
}
