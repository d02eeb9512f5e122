package com.ixravik.tree.ui;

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

import com.ixravik.t.d.a.combo.ItemComboBox;
import com.ixravik.tree.CheckableItem;
import com.ixravik.tree.CheckboxTreeCellRenderer;
import com.ixravik.listeners.ListButtonHandler;

/**
 * A simple, non-editable JTree whose nodes can be checked or unchecked by
 * clicking on them.
 */
public class TreePanel extends JPanel {
	protected JTree tree;
	protected DefaultTreeModel model;
	public DefaultMutableTreeNode root;
	private Toolkit toolkit = Toolkit.getDefaultToolkit();
	CheckboxTreeCellRenderer renderer = null;

	private boolean expanded = false;

	public TreePanel() {
		// create the root node and model
		root = new DefaultMutableTreeNode(xorDecode(""));
		model = new DefaultTreeModel(root);
		model.addTreeModelListener(new AccountConnectListener(this));
		tree = new JTree(model);

		// enable the checkbox renderer for the tree
		renderer = new CheckboxTreeCellRenderer();
		tree.setCellRenderer(renderer);

		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);

		tree.setShowsRootHandles(true);

		tree.addTreeExpansionListener(new TreeExpandListener(this));
		tree.addMouseListener(new TreeClickHandler(this));
		tree.addTreeSelectionListener(new TreeSelectionWatcher(this));

		JScrollPane scrollPane = new JScrollPane(tree);
		setLayout(new GridLayout(1, 0));
		add(scrollPane);
	}

	static boolean isExpanded(TreePanel owner) {
		return owner.expanded;
	}

	static boolean setExpanded(TreePanel owner, boolean value) {
		return owner.expanded = value;
	}

	public void publishSelection() {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel()
				.getRoot();

		int nKids = root.getChildCount();

		Vector<Object> v = new Vector();
		for (int i = 0; i < nKids; i++) {

			DefaultMutableTreeNode topNode = (DefaultMutableTreeNode) root
					.getChildAt(i);
			int nKids2 = topNode.getChildCount();
			int j = 0;
			while (j < nKids2) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) topNode
						.getChildAt(j);
				CheckableItem item = (CheckableItem) node.getUserObject();
				if (!item.selected) {
					j++;
				} else {

					v.addElement(node.toString());
					j++;

				}

			}

		}
		ItemComboBox.getInstance().clearItems();
		ItemComboBox.getInstance().addUniqueItems(v);

		Vector<Object> itmx = ListButtonHandler.items;
		if (itmx.size() != 0) {
			ItemComboBox.getInstance().addUniqueItems(itmx);
		}

	}

	public void deleteSelected() {
		TreePath currentSelection = tree.getSelectionPath();
		if (currentSelection != null) {
			DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) (currentSelection
					.getLastPathComponent());
			MutableTreeNode parent = (MutableTreeNode) (currentNode.getParent());
			if (parent != null) {
				model.removeNodeFromParent(currentNode);
				return;
			}
		}

		// Either there was no selection, or the root was selected.
		toolkit.beep();
	}

	public DefaultMutableTreeNode addUnderSelection(Object child) {
		DefaultMutableTreeNode parentNode;
		TreePath parentPath = tree.getSelectionPath();
		if (parentPath == null)
			parentNode = root;
		else
			parentNode = (DefaultMutableTreeNode) (parentPath
					.getLastPathComponent());

		return insertNode(parentNode, child, true);
	}

	public DefaultMutableTreeNode addNode(DefaultMutableTreeNode parentNode,
			Object child) {
		return insertNode(parentNode, child, false);
	}

	public DefaultMutableTreeNode insertNode(DefaultMutableTreeNode parentNode,
			Object child, boolean shouldBeVisible) {
		CheckableItem cnd = null;

		cnd = new CheckableItem("" + child);

		DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(cnd);
		if (parentNode == null) {
			parentNode = root;
		}

		model.insertNodeInto(childNode, parentNode, parentNode.getChildCount());

		if (shouldBeVisible) {

			tree.scrollPathToVisible(new TreePath(childNode.getPath()));
		}
		return childNode;
	}

	public void populateTree(Vector dirEntries) {

		Vector<Object> v = new Vector();
		v.addElement(xorDecode(""));
		DefaultMutableTreeNode[] zv = new DefaultMutableTreeNode[v.size()];

		for (int i = 0; i < v.size(); i++) {

			zv[i] = this.addNode(null, v.elementAt(i));
			String dt = new String();

			int j = 0;
			while (j < dirEntries.size()) {
				String numb = dirEntries.elementAt(j).toString();
				this.addNode(zv[i], numb);
				j++;

			}

		}

	}

	/**
	 * Gets tree; prints a message and returns null if there is none.
	 */
	public JTree getTree() {
		if (tree == null) {
			System.out.println(xorDecode(""));
			return null;
		}
		return tree;
	}

	private static String xorDecode(String value) {
		char[] value_arr = value.toCharArray();
		for (int i = 0, length = value_arr.length; i < length; ++i) {
			switch (i % 5) {

			case 0:
				value_arr[i] = (char) (value_arr[i] ^ 0x60);
				break;
			case 1:
				value_arr[i] = (char) (value_arr[i] ^ 0x31);
				break;
			case 2:
				value_arr[i] = (char) (value_arr[i] ^ 0x1d);
				break;
			case 3:
				value_arr[i] = (char) (value_arr[i] ^ 0x2c);
				break;
			default:
				value_arr[i] = (char) (value_arr[i] ^ 0x34);
				break;
			}
		}
		return new String(value_arr);
	}
}
