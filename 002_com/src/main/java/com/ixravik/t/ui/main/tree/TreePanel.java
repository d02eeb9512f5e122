/*
 * Wraps a single-selection JTree whose nodes hold CheckableItem values drawn by a checkbox
 * renderer, and turns checked second-level nodes into entries of the shared ListComboBox.
 * populateTree builds one group under the root with a child per supplied value; TreeMouseListener
 * flips check states and calls refreshSelection. Inserts and removals go through the
 * DefaultTreeModel, so the JTree and the model listener see them. The static updateCount gates
 * most methods: while it is zero they act normally, and refreshSelection raises it once
 * TypedValue.counter is non-zero.
 */
package com.ixravik.t.ui.main.tree;

import com.ixravik.message.TypedValue;
import com.ixravik.ui.form.options.combo.ListComboBox;
import com.ixravik.tree.CheckableItem;
import com.ixravik.tree.CheckboxTreeCellRenderer;
import com.ixravik.t.ui.main.HistoryMouseListener;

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

public class TreePanel extends JPanel {
	public DefaultMutableTreeNode rootNode;
	public DefaultTreeModel treeModel;
	protected JTree tree;
	private Toolkit toolkit;
	private boolean busy;
	CheckboxTreeCellRenderer renderer;
	public static int updateCount;

	public JTree getTree() {
		JTree ret = this.tree;
		if (updateCount == 0) {
			if (ret == null) {
				System.out.println(decode(""));
				return null;
			}
            ret = this.tree;
        }
		return ret;
	}

	public TreePanel() {
		this.toolkit = Toolkit.getDefaultToolkit();
		this.busy = false;
		this.renderer = null;
		// updateCount is sampled before the tree is built; a non-zero value at construction raises
		// TypedValue.counter by one.
		int u = updateCount;
		rootNode = new DefaultMutableTreeNode(decode(""));
		treeModel = new DefaultTreeModel(rootNode);
		treeModel.addTreeModelListener(new TreeModelHandler(this));
		tree = new JTree(treeModel);
		renderer = new CheckboxTreeCellRenderer();
		tree.setCellRenderer(renderer);
		// With single selection, the mouse listener can treat the one selection path as the node
		// to toggle.
		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setShowsRootHandles(true);
		tree.addTreeExpansionListener(new TreeExpansionHandler(this));
		tree.addMouseListener(new TreeMouseListener(this));
		tree.addTreeSelectionListener(new TreeSelectionHandler(this));
		final JScrollPane scrollPane = new JScrollPane(tree);
		this.setLayout(new GridLayout(1, 0));
		this.add(scrollPane);
		if(u != 0) {
			TypedValue.counter = TypedValue.counter + 1;
		}
	}

	/**
	 * Collects the names of all selected second-level nodes and pushes them,
	 * together with the recorded history, into the shared list combo box.
	 */
	public void refreshSelection() {
		// Only grandchildren of the root are examined. For example, with group G holding A checked
		// and B unchecked, the combo box is cleared and then receives [A]. If u is non-zero, the
		// loop stops at the first group and the combo box is not cleared; with no groups at all,
		// it is cleared anyway.
		int u = updateCount;
		final DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) tree
				.getModel().getRoot();
		final int childCount = treeNode.getChildCount();
		final Vector vector = new Vector();
		boolean collected = true;
		for (int i = 0; i < childCount; ++i) {
			final DefaultMutableTreeNode mutableTreeNode = (DefaultMutableTreeNode) treeNode
					.getChildAt(i);
			final int childCount2 = mutableTreeNode.getChildCount();
			if (u != 0) {
				collected = false;
				break;
			}
			for (int j = 0; j < childCount2; ++j) {
				final DefaultMutableTreeNode mutableTreeNode2 = (DefaultMutableTreeNode) mutableTreeNode
						.getChildAt(j);
				Object ret = mutableTreeNode2.getUserObject();
				CheckableItem nodeInfo = (CheckableItem) ret;
				final boolean b = nodeInfo.selected;
				if (b) {
					vector.addElement(mutableTreeNode2.toString());
				}
			}
		}
		if (collected) {
			// Clearing first makes the combo box mirror the current checks, so an entry unchecked
			// since the last call disappears.
			ListComboBox.getInstance().clearItems();
			ListComboBox.getInstance().addAllUnique(vector);
		}
		// History entries are appended after the tree entries, through addAllUnique.
		final Vector history = HistoryMouseListener.history;
		if (history.size() != 0)
			ListComboBox.getInstance().addAllUnique(history);
		// Once TypedValue.counter is non-zero, updateCount becomes the sampled value plus one, for
		// example 0 to 1. The guarded methods here and in the mouse listener then stop acting.
		if (TypedValue.counter != 0) {
			TreePanel.updateCount = ++u;
		}
	}

	/**
	 * Removal goes through the model, so the whole subtree goes and listeners are notified. The
	 * root has no parent, so selecting the root, like selecting nothing, only beeps.
	 */
	public void removeSelected() {
		int u = updateCount;
		final TreePath selectionPath = tree.getSelectionPath();
		if (u == 0) {
			if (selectionPath == null) {
				toolkit.beep();
				return;
			}
			final DefaultMutableTreeNode mutableTreeNode = (DefaultMutableTreeNode) selectionPath
					.getLastPathComponent();
			final MutableTreeNode mutableTreeNode2 = (MutableTreeNode) mutableTreeNode
					.getParent();
			if (u != 0) {
				return;
			}
			if (mutableTreeNode2 != null) {
				treeModel.removeNodeFromParent(mutableTreeNode);
				return;
			}
			toolkit.beep();
		}
	}

	/**
	 * Adds under the selected node, or under the root when nothing is selected, and scrolls the
	 * new node into view.
	 */
	public DefaultMutableTreeNode addSelectedChild(Object o) {
		DefaultMutableTreeNode mutableTreeNode = null;
		Object selectionPath = tree.getSelectionPath();
		if (updateCount == 0) {
			if (selectionPath == null) {
				mutableTreeNode = rootNode;
			}
			else {
				selectionPath = ((TreePath) selectionPath).getLastPathComponent();
				mutableTreeNode = (DefaultMutableTreeNode) selectionPath;
			}
		}else {
			mutableTreeNode = (DefaultMutableTreeNode) selectionPath;
		}
		return this.addChildNode(mutableTreeNode, o, true);
	}

	/**
	 * Same as addChildNode, but the tree does not scroll to the new node.
	 */
	public DefaultMutableTreeNode addChild(DefaultMutableTreeNode parent,
			Object o) {
		return this.addChildNode(parent, o, false);
	}

	public DefaultMutableTreeNode addChildNode(DefaultMutableTreeNode parent,
			Object o, boolean shouldBeVisible) {
		int u = updateCount;
		// The value is turned into text through append, so a null o becomes the text "null",
		// wrapped in a new CheckableItem.
		final DefaultMutableTreeNode mutableTreeNode = new DefaultMutableTreeNode(
				new CheckableItem(new StringBuffer().append("").append(o)
						.toString()));
		TreePanel treePanel = this;
		if (u == 0) {
			if (parent == null) {
				parent = rootNode;
			}
			treePanel = this;
			// insertNodeInto appends at index parent.getChildCount(), so children keep insertion
			// order, and it fires the event that updates the JTree.
			if (u == 0)
				treePanel.treeModel.insertNodeInto(mutableTreeNode, parent,
						parent.getChildCount());
		}
		if (!shouldBeVisible)
			return mutableTreeNode;
		treePanel = this;

		treePanel.tree
				.scrollPathToVisible(new TreePath(mutableTreeNode.getPath()));
		return mutableTreeNode;
	}

	/**
	 * For each entry of the one-element label list, this adds a group under the root and one child
	 * per element of childData, converted with toString, so every element must be non-null.
	 * Another call adds a second group rather than replacing the first; an empty childData gives a
	 * group with no children.
	 */
	public void populateTree(Vector childData) {
		int u = updateCount;
		final String[] array = new String[1];
		array[0] = decode("");
		final Vector vector = new Vector();
		for (String element : array)
			vector.addElement(element);
		final DefaultMutableTreeNode[] array2 = new DefaultMutableTreeNode[vector
				.size()];
		for (int i = 0; i < vector.size(); ++i) {
			array2[i] = this.addChild(null, vector.elementAt(i));
			new String();
			for (int j = 0; j < childData.size(); ++j) {
				final String s2 = childData.elementAt(j).toString();
				this.addChild(array2[i], s2);
				if (u != 0)
					return;
			}
			if (u != 0)
				return;
		}
	}

	/**
	 * Package-level accessors for TreeMouseListener; setBusy returns the value it just stored.
	 */
	static boolean isBusy(TreePanel treePanel) {
		return treePanel.busy;
	}

	static boolean setBusy(TreePanel treePanel, boolean busy) {
		return treePanel.busy = busy;
	}

	// XOR-decodes an obfuscated string literal.
	private static String decode(String s) {
		// Each character is XORed with the entry at index modulo 5 of this class's five-value
		// table.
		char[] dup = s.toCharArray();
		int l = dup.length;
		int i = 0;
		while (i < l) {
			int v = dup[i];
			v ^= ((i % 5) == 0x0 ? 0x74
					: (i % 5) == 0x1 ? 0x6B : (i % 5) == 0x2 ? 0x6F : (i % 5) == 0x3 ? 0x0C : 0x1C);
			dup[i] = (char) v;
			i++;
		}
		return new String(dup);
	}
}
