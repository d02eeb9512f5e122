/*
 * Shows a scrollable single-selection JTree of CheckableItem nodes drawn by CheckBoxTreeRenderer,
 * with groups under the root and leaves under the groups. Nodes go in through the DefaultTreeModel
 * so the view updates, one at a time with addNode or as a whole group with rebuild. collectChecked
 * pushes the names of checked leaves, plus ItemMouseListener.savedNames, into the shared
 * ItemComboBox. The mouse, expansion and selection handlers get this panel and share its busy
 * flag, and most methods also read the static suppressed flag.
 */
package com.ixravik.ui.settings.tree;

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
import com.ixravik.h.c.a.combo.ItemComboBox;
import com.ixravik.ui.checkboxtree.CheckBoxTreeRenderer;
import com.ixravik.ui.checkboxtree.CheckableItem;
import com.ixravik.ui.settings.ItemMouseListener;

public class TreePanel extends JPanel {

  public DefaultMutableTreeNode rootNode;
  protected DefaultTreeModel model;
  protected JTree tree;
  private Toolkit toolkit = Toolkit.getDefaultToolkit();
  /**
   * Set true by TreeExpansionHandler after a toggle and set false by the next press in
   * TreeMouseHandler.
   */
  private boolean busy = false;
  CheckBoxTreeRenderer renderer = null;

  public JTree getTree() {
    if (!suppressed && tree == null) {
      System.out.println(decrypt(""));
      return null;
    }
    else
      return tree;
  }

  public TreePanel() {
    boolean supp = TreePanel.suppressed;
    rootNode = new DefaultMutableTreeNode(decrypt(""));
    model = new DefaultTreeModel(rootNode);
    TreeModelHandler modelHandler = new TreeModelHandler(this);
    model.addTreeModelListener(modelHandler);
    tree = new JTree(model);	// a DefaultTreeModel
    renderer = new CheckBoxTreeRenderer();
    this.tree.setCellRenderer(renderer);
    TreeSelectionModel selectionModel = tree.getSelectionModel();
    // Only one selection path exists at a time, and both TreeMouseHandler and removeSelected act
    // on it.
    selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.setShowsRootHandles(true);

    tree.addTreeExpansionListener(new TreeExpansionHandler(this));
    tree.addMouseListener(new TreeMouseHandler(this));
    tree.addTreeSelectionListener(new TreeSelectionHandler(this));

    JScrollPane scrollPane = new JScrollPane(tree);
    setLayout(new GridLayout(1, 0));
    this.add(scrollPane);
    if (supp)
      TypedValue.count++;
  }
  
  /**
   * Shared by all panels, and collectChecked flips it whenever TypedValue.count is nonzero.
   */
  public static boolean suppressed = false;

  public void collectChecked() {
    boolean supp = TreePanel.suppressed;
    DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) tree.getModel().getRoot();
    int rChildren = rootNode.getChildCount();
    DefaultMutableTreeNode dmtNode;
    DefaultMutableTreeNode dmtSubNode;
    int sChildren;
    Vector<String> v = new Vector<String>();
    // Reads two levels only: groups are not collected themselves and nodes below their leaves are
    // skipped, so a checked group with two checked leaves adds two names.
    for (int i = 0; i < rChildren; i++) {
      dmtNode = (DefaultMutableTreeNode) rootNode.getChildAt(i);
      sChildren = dmtNode.getChildCount();
      if (supp)
        break;
      for (int j = 0; j < sChildren; j++) {
        dmtSubNode = (DefaultMutableTreeNode) dmtNode.getChildAt(j);
        CheckableItem ctemp = (CheckableItem) dmtSubNode.getUserObject();
        if (ctemp.selected)
          v.addElement(dmtSubNode.toString());
      }
    }
    // With suppressed clear, the box is emptied and refilled in tree order, and the saved names
    // are appended after that.
    if (!supp || rChildren == 0) {
      ItemComboBox.getInstance().clearItems();
      ItemComboBox.getInstance().addItems(v);
    }
    Vector<String> savedNames = ItemMouseListener.savedNames;
    if (savedNames.size() != 0)
      ItemComboBox.getInstance().addItems(savedNames);
    // The new value is the opposite of the one read at entry, so with a nonzero TypedValue.count
    // successive calls alternate it.
    if (TypedValue.count != 0 )
      TreePanel.suppressed = !supp;
  }

  public void removeSelected() {
    boolean supp = TreePanel.suppressed;
    TreePath currentSelection = tree.getSelectionPath();
    if (supp)
      return;
    // Beeps when nothing is selected or when the root is selected, since the root has no parent.
    // Otherwise the node and its subtree are removed.
    if (currentSelection != null) {
      DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) (currentSelection.getLastPathComponent());
      MutableTreeNode parent = (MutableTreeNode) (currentNode.getParent());
      if (parent != null) {
        model.removeNodeFromParent(currentNode);
        return;
      }
    }
    toolkit.beep();
  }

  /**
   * While suppressed is clear, adds under the selected node, or under the root when nothing is
   * selected, and then scrolls the new node into view.
   */
  public DefaultMutableTreeNode addNode(Object child) {
    DefaultMutableTreeNode parentNode = null;
    TreePath parentPath = tree.getSelectionPath();
    if (suppressed) {
      parentNode = (DefaultMutableTreeNode) (Object) parentPath;
    }
    else {
      if (parentPath == null) {
        parentNode = rootNode;
      } else {
        parentNode = (DefaultMutableTreeNode) (parentPath.getLastPathComponent());
      }
    }
    return addNode(parentNode, child, true);
  }

  public DefaultMutableTreeNode addNode(DefaultMutableTreeNode parent, Object child) {
    return addNode(parent, child, false);
  }

  /**
   * Wraps the child's string form in a new CheckableItem and appends it as the last child through
   * insertNodeInto, so the model fires an insertion event. A null parent means the root. While
   * suppressed, the node is created and returned but not inserted.
   */
  public DefaultMutableTreeNode addNode(DefaultMutableTreeNode parent, Object child, boolean shouldBeVisible) {
    boolean supp = TreePanel.suppressed;
    DefaultMutableTreeNode childNode = null;
    CheckableItem item = null;
    String filename = "" + child;
    item = new CheckableItem(filename); 
    childNode = new DefaultMutableTreeNode(item);
    if (!supp) {
      if (parent == null) {
        parent = rootNode;
      }
      model.insertNodeInto(childNode, parent, parent.getChildCount());
    }
    if (shouldBeVisible) {
      tree.scrollPathToVisible(new TreePath(childNode.getPath()));
    }
    return childNode;
  }

  /**
   * Appends one new group under the root and one leaf per element of v, named by its toString, and
   * prints each element. Earlier groups stay, so two calls give two groups. While suppressed, only
   * the first element is added.
   */
  public void rebuild(Vector v) {
    boolean supp = TreePanel.suppressed;
    Vector<String> nv = new Vector<String>();
    nv.addElement(decrypt(""));
    DefaultMutableTreeNode[] dmtNode = new DefaultMutableTreeNode[nv.size()];
    for (int i = 0; i < nv.size(); i++) {
      dmtNode[i] = addNode(null, nv.elementAt(i));
      String vle = new String();
      for (int j = 0; j < v.size();) {
        vle = v.elementAt(j).toString();
        addNode(dmtNode[i], vle);
        System.out.println(v.elementAt(j));
        j++;
        if (supp)
          break;
      }
      if (supp)
        break;
    }
  }

  static boolean isBusy(TreePanel tree) {
    return tree.busy;
  }

  static boolean setBusy(TreePanel tree, boolean bool) {
    return tree.busy = bool;
  }

  // Decodes an encoded literal by XOR with a rotating five-value key.
  private static String decrypt(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // The key depends only on the position modulo 5, and XOR with the same key undoes itself, so
      // applying the method twice gives back the input.
      switch (i % 5) {
        case 0:
          key = 104;
          break;
        case 1:
          key = 3;
          break;
        case 2:
          key = 125;
          break;
        case 3:
          key = 114;
          break;
        default:
          key = 124;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
}
