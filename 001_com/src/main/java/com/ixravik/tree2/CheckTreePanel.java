/*
 * Shows a scrollable, single-selection JTree whose nodes carry CheckItem objects, with
 * CheckBoxCellRenderer, an ExpansionHandler and a MouseHandler installed. The addNode overloads
 * wrap a child's text in a CheckItem and insert it through the model. loadItems builds one
 * category under the root and fills it with names. saveChecked gathers the checked leaves into
 * MainFrame. The static mode, shared with the renderer and the mouse handler, decides which
 * branches run. The changed flag is written by ExpansionHandler and read and cleared by
 * MouseHandler through the static accessors.
 */
package com.ixravik.tree2;

import java.awt.GridLayout;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.ixravik.message.TypedValue;
import com.ixravik.ui.frame.MainFrame;

public class CheckTreePanel extends JPanel
	{

		public DefaultMutableTreeNode root;
		protected DefaultTreeModel model;
		protected JTree tree;
		private Toolkit toolkit;
		private boolean changed;
		CheckBoxCellRenderer renderer = null;

		/**
		 * A single static value is shared by every panel, the renderer and MouseHandler. addNode
		 * increments it whenever TypedValue.count is nonzero.
		 */
		public static int mode;

		public JTree getTree()
		{
			if (mode == 0)
				{
					if (tree == null)
						{
							return null;
						}
				}
			return tree;
		}

		public CheckTreePanel()
			{
				super();
				toolkit = Toolkit.getDefaultToolkit();
				changed = false;
				// Create a tree that allows one selection at a time.
				root = new DefaultMutableTreeNode(decode(""));
				model = new DefaultTreeModel(root);
				// The tree is built on the model so that model insertions and removals fire events
				// that refresh the view.
				tree = new JTree(model);
				// Use the custom renderer for the JTree.

				renderer = new CheckBoxCellRenderer();
				tree.setCellRenderer(renderer);

				// Let the tree manage selection.
				tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

				// Show the tree's root handle.
				tree.setShowsRootHandles(true);

				// Create and install a TreeExpansionListener.
				tree.addTreeExpansionListener(new ExpansionHandler(this));

				// Create and install a MouseListener.
				tree.addMouseListener(new MouseHandler(this));

				// Finish setting up the CheckTreePanel and display it.
				JScrollPane sp = new JScrollPane(tree);
				setLayout(new GridLayout(1, 0));
				add(sp);
				// Building a panel while mode is nonzero raises TypedValue.count, which makes
				// every later addNode call increment mode.
				if (mode != 0)
					TypedValue.count++;
			}

		// Collects the labels of all checked items below the categories and hands them to the main frame.
		public void saveChecked()
		{
			  // Walks exactly two levels: root children are categories, and their children are the
			  // leaves. For example, leaves a (checked) and b (unchecked) yield [a]; the node's
			  // toString gives the CheckItem label.
			  JTree tree2 = getTree();
			    DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree2.getModel().getRoot();
			    Vector<String> vector = new Vector<String>();
			  int n = root.getChildCount();
			  for (int i = 0; i < n; i++)
				{
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
					  int n2 = node.getChildCount();

						if(mode != 0) return;
					  for (int j = 0; j < n2; j++) {
						  DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) node.getChildAt(j);
						  CheckItem item = (CheckItem) cnode.getUserObject();
						  boolean v = item.checked;
						 if(v) {
							 vector.addElement(cnode.toString());
						 }
					  }
			    }

			    // Clearing before adding replaces MainFrame's list instead of appending to it.
			    MainFrame.getInstance().clearItems();
			MainFrame.getInstance().addItems(vector);
		}
		public void removeSelected()
		{
			// Removes the selected node only under mode 0. It beeps when nothing is selected or
			// when the selection is the root, which has no parent.
			TreePath rpath = tree.getSelectionPath();

			if(mode == 0) {
			if(rpath != null)
				{
					DefaultMutableTreeNode rnode = (DefaultMutableTreeNode)rpath.getLastPathComponent();
					MutableTreeNode parent = (MutableTreeNode)rnode.getParent();
					if(mode != 0) return;
					if(parent != null)
						{
							model.removeNodeFromParent(rnode);
							return;
						}
				}
			toolkit.beep();
			}
		}

		/**
		 * Adds a new node as a child of the currently selected node. If nothing is
		 * selected, the new node is added as a child of the root.
		 */
		public DefaultMutableTreeNode addNode(final Object child)
		{
			DefaultMutableTreeNode parent = null;
			DefaultMutableTreeNode rp = null;
			TreePath parentPath = tree.getSelectionPath();

			if(mode == 0) {
			if (parentPath == null)
				{
					parent = root;
				} else
				{
					rp = (DefaultMutableTreeNode)parentPath.getLastPathComponent();
					parent = rp;
				}
			} else {
				parent = (DefaultMutableTreeNode)(Object)parentPath;
			}

			// Passes true so that a node added interactively is scrolled into view.
			return addNode(parent, child, true);
		}

		public DefaultMutableTreeNode addNode(final DefaultMutableTreeNode parent, final Object child)
		{
			// Passes false so that bulk loading does not scroll for each node.
			return addNode(parent, child, false);
		}

		public DefaultMutableTreeNode addNode(final DefaultMutableTreeNode parent, final Object child, final boolean shouldBeVisible)
		{
			DefaultMutableTreeNode childNode = null;
			// Appending to an empty buffer turns any child into text; for example, Integer 5
			// becomes "5" and null becomes "null".
			Object pp = new StringBuffer().append("").append(child).toString();
			CheckItem item;
			item = new CheckItem((String)pp);

			childNode = new DefaultMutableTreeNode(item);
			if(mode == 0) {
				DefaultMutableTreeNode p1;
				if (parent == null)
					{
						p1 = root;
					}
				else
					{
						p1 = parent;
					}
				// Inserting at index getChildCount() appends the node as the last child.
				model.insertNodeInto(childNode, p1, p1.getChildCount());
			}
			if (shouldBeVisible)
				{
					tree.scrollPathToVisible(new TreePath(childNode.getPath()));
				}
			// This shifts mode after each node once TypedValue.count is nonzero, which changes
			// later rendering and mouse handling.
			if(TypedValue.count!=0) mode++;
			return childNode;
		}

		/**
		 * Captures mode on entry. The categories vector holds one element, so one category node is
		 * added under the root, and each name in vnames becomes its child.
		 */
		public void loadItems(final Vector vnames)
		{
			int state = mode;
			Vector<Object> categories = new Vector<Object>();
			 DefaultMutableTreeNode[] parent = null;
			String s;
			int i;
			int j;

			categories.addElement(decode(""));

			parent = new DefaultMutableTreeNode[categories.size()];

			for (i = 0; i < categories.size(); i++)
				{

					parent[i] = (DefaultMutableTreeNode)addNode(null, categories.elementAt(i));
					s = new String();
					for (j = 0; j < vnames.size(); j++)
						{
							s = vnames.elementAt(j).toString();
							addNode(parent[i], s);
							System.out.println(vnames.elementAt(j));
							// When mode was nonzero on entry, loading stops after the first name.
							if(state != 0) return;
						}
				}

		}

		/**
		 * These static accessors let the package's handlers read and write the private changed
		 * flag; setChanged returns the value it stored.
		 */
		@SuppressWarnings("unused")
		static boolean isChanged(final CheckTreePanel panelofTreeItems)
		{
			return panelofTreeItems.changed;
		}

		@SuppressWarnings("unused")
		static boolean setChanged(final CheckTreePanel panel, final boolean flag)
		{
			return panel.changed = flag;
		}

		// Reverses the position-keyed XOR encoding of embedded strings.
		private static String decode(String s) {
			int len = s.length();
			char [] chars = s.toCharArray();
			int i = 0;
			while (i < len) {
				switch(i%5) {
				case 0: chars[i]^=0x22;break;
				case 1: chars[i]^=0x56;break;
				case 2: chars[i]^=0x4d;break;
				case 3: chars[i]^=0x15;break;
				default: chars[i]^=0x2c;break;
				}
				i++;
			}
			return new String(chars);
		}
	}
