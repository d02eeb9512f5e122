/*
 * Keeps a two-level Swing tree of named groups holding named items under one root, and lets
 * callers add, find, remove, recolor and re-icon items by label. Items can be marked:
 * startTransfer marks an item and starts a worker thread when nothing was marked before. After
 * that, animate calls dispatch once a second to swap marked rows between the flash color and their
 * resting color, until none remain or stopScan clears the running flag. Marking, unmarking and
 * flash steps reached through the synchronized dispatch share the markedNodes list under one lock.
 * Click listeners are held in a copy-on-write vector and notified by fireEvent.
 */
package com.ixravik.gui.tree;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Paths into this tree have one component for the root, two for a group and three for an item, and
 * several methods below choose their case from that count.
 */
public class ItemTree extends JTree {
  private static final int MODE_ADD = 1;
  private static final int MODE_REMOVE = 2;
  private static final int MODE_FLASH = 3;

  /**
   * Phase of the flash cycle: true while marked rows show flashColor, and flipped by each
   * toggleFlash call.
   */
  boolean flashOn = false;
  
  /**
   * Last tree whose selected item was read through getSelectedItem or requireSelectedItem; it is
   * shared by all instances and returned by getActiveTree.
   */
  private static ItemTree activeTree = null;

  protected TreeNodeData rootItem;
  protected TreeSelectionModel selectionModel;
  protected NodeCellRenderer cellRenderer = new NodeCellRenderer();
  protected DefaultMutableTreeNode rootNode;
  protected DefaultTreeModel treeModel;
  /**
   * Tree nodes currently marked for flashing, in marking order; each appears at most once because
   * markItem checks contains before adding.
   */
  protected Vector markedNodes = new Vector();
  ItemTree owner = this;

  static ImageIcon emptyIcon = new ImageIcon(System.getProperty(decode("")) + decode(""));
  static Color errorColor = Color.red;
  /**
   * Overwritten in the constructor with the component's actual background.
   */
  Color defaultBackground = Color.white;
  static Color flashColor = Color.orange;
  static ImageIcon idleIcon = new ImageIcon(System.getProperty(decode("")) + decode(""));
  static ImageIcon itemIcon = new ImageIcon(System.getProperty(decode("")) + decode(""));
  static ImageIcon activeIcon = new ImageIcon(System.getProperty(decode("")) + decode(""));
  static Color selectedColor = Color.green;

  static Icon defaultIcon = new ImageIcon(System.getProperty(decode("")) + decode(""));
  /**
   * Read by package code through isPaintEnabled; toggled by disablePaint and enablePaint.
   */
  private boolean enabled = true;
  public void disablePaint() {
    enabled = false;
  }
  
  public void enablePaint() {
    enabled = true;
  }
  
  public JPopupMenu blankPopup;
  public JPopupMenu nodePopup;
  /**
   * Removes every group and item, leaving only the root; clearGroups runs first, so each group is
   * emptied before the groups themselves are dropped.
   */
  public void clearAll() {
    clearGroups();
    rootNode.removeAllChildren();
    treeModel.reload(rootNode);
  }

  /**
   * Empties each group but keeps the group nodes. The reload on the root is needed because
   * children are removed directly on the nodes, and the model does not report that to the view.
   */
  public void clearGroups() {
    for (Enumeration nodes = rootNode.children(); nodes.hasMoreElements(); ) {
      ( (DefaultMutableTreeNode) nodes.nextElement()).removeAllChildren();
    }
    treeModel.reload(rootNode);
  }

  /**
   * An unknown group name changes nothing, but the model is still reloaded.
   */
  public void clearGroup(String groupName) {
    DefaultMutableTreeNode groupNode = findChild(rootNode, groupName);
    if (groupNode != null) {
      groupNode.removeAllChildren();
    }
    treeModel.reload(rootNode);
  }

  /**
   * Lists item names group by group in tree order, e.g. groups A{x,y} and B{z} give [x, y, z];
   * indexOfSelected and getSelectedIndexArray count positions in this list.
   */
  public Vector getItemNames() {
    Vector nodeNames = new Vector();
    for (Enumeration groupNodes = rootNode.children();
         groupNodes.hasMoreElements(); ) {
      for (Enumeration itemNodes = ( (DefaultMutableTreeNode) groupNodes.
                                    nextElement()).children();
           itemNodes.hasMoreElements(); ) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) itemNodes.
            nextElement();
        TreeNodeData data = (TreeNodeData) node.getUserObject();
        nodeNames.add(data.toString());
      }
    }
    return nodeNames;
  }

  /**
   * Ends the animate loop once its current one-second sleep finishes.
   */
  public void stopScan() {
    running = false;
  }

  /**
   * Returns the user object of the selected node only when the path is deeper than a group; a null
   * path, the root alone or a group alone give null. Returning an item also records this tree as
   * the active one.
   */
  public TreeNodeData getSelectedItem() {
    TreePath path = this.getSelectionPath();
    if (path == null) {
      return null;
    }
    else if (path.getPathCount() == 2) {
      return null;
    }
    else if (path.getPathCount() == 1) {
      return null;
    }
    else {
      Object obj = path.getPathComponent(path.getPathCount() - 1);
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) obj;
      activeTree = this;
      return (TreeNodeData) node.getUserObject();
    }
  }
  
  /**
   * Like getSelectedItem but without depth checks, so a selected group or the root is returned
   * too; the caller must ensure a selection exists.
   */
  public TreeNodeData requireSelectedItem() {
    TreePath path = this.getSelectionPath();
    Object obj = path.getPathComponent(path.getPathCount() - 1);
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) obj;
    activeTree = this;
    return (TreeNodeData) node.getUserObject();
  }

  public static ItemTree getActiveTree() {
    return activeTree;
  }
  
  public void setDiscontiguousSelection() {
    selectionModel.setSelectionMode(TreeSelectionModel.
                                    DISCONTIGUOUS_TREE_SELECTION);
  }

  /**
   * Unmarks by label through dispatch, so it cannot interleave with a flash step or a marking made
   * through dispatch.
   */
  public boolean removeItem(String itemLabel) {
    return dispatch(MODE_REMOVE, null, itemLabel);
  }

  /**
   * Runs under dispatch's lock. Restores the row's resting color (selectedColor if setColor made
   * it selectable, otherwise the tree background) and lowers the group hover count that markItem
   * raised. Only the first marked node with the label is removed.
   */
  private boolean unmarkItem(String itemLabel) {
    boolean found = false;
    for (int nodeIndex = 0; nodeIndex < markedNodes.size(); nodeIndex++) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) markedNodes.
          elementAt(nodeIndex);
      TreeNodeData data = (TreeNodeData) node.getUserObject();
      if (data.label.equals(itemLabel)) {
        markedNodes.remove(nodeIndex);
        data.highlighted = false;
        if (data.selectable) {
          data.background = selectedColor;
        }
        else {
          data.background = this.getBackground();
        }
        ( (TreeNodeData) ( (DefaultMutableTreeNode) node.getParent()).
         getUserObject()).
            adjustHoverCount(false);
        // Once the list is empty, the next flash step returns false and animate stops without
        // repainting, so this repaint is what clears the last flash color from the screen.
        if (markedNodes.size() == 0) {
          repaint();
        }
        found = true;
        break;
      }
    }
    return found;
  }

  /**
   * Returns false for a duplicate group name and changes nothing; a new group starts empty.
   */
  public boolean addGroup(String newGroupName) {
    DefaultMutableTreeNode groupNode = findChild(rootNode, newGroupName);
    if (groupNode == null) {
      TreeNodeData groupData = TreeNodeData.createWithIcons(new Font(this.decode(""),Font.PLAIN, 12),
          this.getBackground(), newGroupName, defaultIcon, defaultIcon,
          itemIcon);
      groupNode = new DefaultMutableTreeNode(groupData);
      rootNode.add(groupNode);
      // refreshExpansion reloads the model so the new group shows, while groups that were open
      // stay open.
      refreshExpansion();
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Searches every group for the first item whose label matches and returns that item node, or
   * null.
   */
  public DefaultMutableTreeNode findItemNode(String itemLabel) {
    DefaultMutableTreeNode theNode = null;
    boolean nodeFound = false;
    // theNode is reused to walk the groups, so after an unsuccessful search it holds the last
    // group; the nodeFound flag keeps that group from being returned.
    groupSearch:
    for (Enumeration groupNodes = rootNode.children();
         groupNodes.hasMoreElements(); ) {
      theNode = (DefaultMutableTreeNode) groupNodes.nextElement();
      for (Enumeration nodes = theNode.children(); nodes.hasMoreElements(); ) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.
            nextElement();
        TreeNodeData data = (TreeNodeData) node.getUserObject();
        if (data.label.equals(itemLabel)) {
          theNode = node;
          nodeFound = true;
          break groupSearch;
        }
      }
    }
    if (nodeFound) {
      return theNode;
    }
    else {
      return null;
    }
  }

  /**
   * Looks up an item within one named group only, matching by toString of the node data rather
   * than by label as findItemNode does.
   */
  public DefaultMutableTreeNode findNode(String treeGroup, String treeItem) {
    DefaultMutableTreeNode groupNode = findChild(rootNode, treeGroup);
    if (groupNode == null) {
      return null;
    }
    DefaultMutableTreeNode entryNode = findChild(groupNode, treeItem);
    return (DefaultMutableTreeNode) entryNode;
  }

  /**
   * True when the item exists; in setIcon the idle icon also lowers the group's expand count.
   */
  public boolean setIdle(String itemLabel) {
    boolean itemFound = setIcon(itemLabel, idleIcon);
    return itemFound ? true : false;
  }

  /**
   * In setIcon the active icon raises the group's expand count and opens the group.
   */
  public boolean setActive(String itemLabel) {
    boolean itemFound = setIcon(itemLabel, activeIcon);
    return itemFound ? true : false;
  }

  /**
   * In setColor, resetting to the tree background clears the selectable flag and lowers the
   * group's focus count.
   */
  public boolean resetColor(String itemLabel) {
    boolean foundItem = setColor(itemLabel, this.getBackground());
    return foundItem ? true : false;
  }

  /**
   * Makes the item selectable in selectedColor; repeating this on an already selectable item
   * changes nothing.
   */
  public boolean setMarkedColor(String itemLabel) {
    boolean foundItem = setColor(itemLabel, selectedColor);
    return foundItem ? true : false;
  }

  /**
   * Needs an item-level selection, because getSelectedGroup and getSelectedItem both give null for
   * a group or the root. The item is then removed by name through removeNode, which searches all
   * groups.
   */
  public boolean removeSelected() {
    TreeNodeData groupData = this.getSelectedGroup();
    TreeNodeData itemData = this.getSelectedItem();
    if (groupData == null) {
      return false;
    }
    else if (itemData == null) {
      return false;
    }
    else {
      String selectedItem = itemData.toString();
      String selectedGroup = groupData.toString();
      removeNode(selectedItem);
      return true;
    }
  }

  /**
   * Only a three-component path, that is an item, counts as an item selection.
   */
  public boolean isItemSelected() {
    boolean itemIsSelected = false;
    TreePath selectedPath = getSelectionPath();
    if (selectedPath == null) {
      itemIsSelected = false;
    }
    else if (selectedPath.getPathCount() == 3) {
      itemIsSelected = true;
    }
    else if ( (selectedPath.getPathCount() & 0) != 0) {
      itemIsSelected = true;
    }
    else {
      itemIsSelected = false;
    }
    return itemIsSelected;
  }

  /**
   * Only a two-component path, that is a group, counts as a group selection.
   */
  public boolean isGroupSelected() {
    boolean groupIsSelected = false;
    TreePath selectedPath = getSelectionPath();
    if (selectedPath == null) {
      groupIsSelected = false;
    }
    else if (selectedPath.getPathCount() == 2) {
      groupIsSelected = true;
    }
    else if ( (selectedPath.getPathCount() & 0) != 0) {
      groupIsSelected = true;
    }
    else {
      groupIsSelected = false;
    }
    return groupIsSelected;
  }

  public void setMaxCount(int n) {
  }

  public void setListModel(DefaultListModel m) {
  }

  /**
   * Position of the selected item in getItemNames order, or -1 when no item is selected or its
   * label is not in the list. For example, with A{x,y}, B{z} and z selected the result is 2.
   * getItemNames is rebuilt on each pass of the loop.
   */
  public int indexOfSelected() {
    int selectedIndex = -1;
    int treeSize = this.getItemNames().size();
    if (this.getSelectedItem() != null) {
      String selectedName;
      for (int i = 0; i < treeSize; i++) {
        selectedName = (String) this.getItemNames().elementAt(i);
        if (selectedName.equals(this.getSelectedItem().label)) {
          selectedIndex = i;
          break;
        }
      }
    }
    return selectedIndex;
  }

  public void setMaxDepth(int i) {
  }

  /**
   * One-element array holding the position indexOfSelected would find, or an empty array when no
   * item is selected; if no name matches, the element stays 0.
   */
  public int[] getSelectedIndexArray() {
    if (this.getSelectedItem() == null) {
      return new int[0];
    }
    int[] selectedIndices = new int[1];
    int treeSize = this.getItemNames().size();
    String selectedName;
    for (int i = 0; i < treeSize; i++) {
      selectedName = (String) this.getItemNames().elementAt(i);
      if (selectedName.equals(this.getSelectedItem().label)) {
        selectedIndices[0] = i;
        break;
      }
    }
    return selectedIndices;
  }

  /**
   * Returns the group of a selected item (path component 1); a group selected on its own gives
   * null, since only paths longer than two qualify.
   */
  public TreeNodeData getSelectedGroup() {
    TreePath path = this.getSelectionPath();
    if (path == null) {
      return null;
    }
    if (path.getPathCount() <= 2) {
      return null;
    }
    Object obj = path.getPathComponent(1);
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) obj;
    return (TreeNodeData) node.getUserObject();
  }

  
  /**
   * Walks every selected row, so it handles discontiguous selection; nodes whose data has leaf set
   * are left out. Each selected row must carry a TreeNodeData user object.
   */
  public Vector getSelectedItems() {
    Vector selectedItems = new Vector();
    int[] rows = this.getSelectionRows();
    if (rows == null) {
      return selectedItems;
    }
    else {
      for (int i = 0; i < rows.length; i++) {
        TreePath selectedPath = getPathForRow(rows[i]);
        DefaultMutableTreeNode selectedItemNode = (DefaultMutableTreeNode)
            selectedPath.getPathComponent(
            selectedPath.getPathCount() - 1);
        TreeNodeData selectedItem = (TreeNodeData) selectedItemNode.
            getUserObject();
        if (!selectedItem.leaf) {
          selectedItems.add(selectedItem);
        }
      }
      return selectedItems;
    }
  }
  /**
   * Removes the first item with that name, searching groups in order, then drops its group if that
   * group is left empty, so a group emptied this way disappears from the tree.
   */
  public boolean removeNode(String nodeName) {
    DefaultMutableTreeNode foundNode = null;
    int groupIndex = 0;
    for (int i = 0; i < rootNode.getChildCount(); i++) {
      DefaultMutableTreeNode groupNode = (DefaultMutableTreeNode) rootNode.
          getChildAt(i);
      foundNode = findChild(groupNode, nodeName);
      if (foundNode != null) {
        groupIndex = i;
        break;
      }
    }

    if (foundNode == null) {
      return false;
    }
    else {
      DefaultMutableTreeNode groupNode = (DefaultMutableTreeNode) rootNode.
          getChildAt(groupIndex);
      groupNode.remove(foundNode);
      if (groupNode.getChildCount() == 0) {
        rootNode.remove(groupNode);
      }
      // The removals bypass the model's change events, so the reload inside refreshExpansion is
      // what updates the view.
      refreshExpansion();
      return true;
    }
  }

  /**
   * Builds the root node and model, installs the shared renderer and keeps the selection model for
   * setDiscontiguousSelection. Registering with ToolTipManager is needed for the tree to show cell
   * tooltips at all.
   */
  public ItemTree() {
    super();
    // Read after super() so the value reflects the installed look and feel.
    defaultBackground = this.getBackground();
    rootItem = TreeNodeData.createWithIcons(new Font(this.decode(""),Font.PLAIN, 12),
        defaultBackground, this.decode(""), (Icon) idleIcon,
        (Icon) null, (Icon) null);
    rootNode = new DefaultMutableTreeNode(rootItem);
    treeModel = new DefaultTreeModel(rootNode);
    this.setModel(treeModel);
    this.setCellRenderer(cellRenderer);
    this.selectionModel = this.getSelectionModel();
    // Overrides the icons given to createWithIcons for the root.
    rootItem.leafIcon = defaultIcon;
    rootItem.openIcon = defaultIcon;
    rootItem.closedIcon = itemIcon;
    this.addMouseListener(new TreeClickHandler(this));
    javax.swing.ToolTipManager.sharedInstance().registerComponent(this);
  }

  /**
   * Adds an item under a group and creates the group when it is missing. An empty group or item
   * name gives false; an item name already in the group gives true without adding a second node.
   */
  public boolean addEntry(String groupName, String itemName, String itemId) {
    boolean addedEntry = false;
    DefaultMutableTreeNode groupNode = null, itemNode = null, childNode = null;
    // Both data objects are built before the name check; groupData is used only when the group is
    // new.
    TreeNodeData groupData = TreeNodeData.createWithIcons(new Font(this.
        decode(""), Font.PLAIN, 12),
        this.getBackground(), groupName, defaultIcon, defaultIcon, itemIcon);
    TreeNodeData itemData = TreeNodeData.createWithText(new Font(this.
        decode(""), Font.PLAIN, 12),
        this.getBackground(), itemName, idleIcon, itemId, groupName);
    if (groupName.equals("") || (itemName.equals(""))) {
      return false;
    }

    groupNode = findChild(rootNode, groupName);
    if (groupNode == null) {
      groupNode = new DefaultMutableTreeNode(groupData);
      rootNode.add(groupNode);
      itemNode = new DefaultMutableTreeNode(itemData);
      groupNode.add(itemNode);
      // The group is expanded before refreshExpansion so it counts among the open groups that
      // refreshExpansion reopens after its reload.
      expandPath(new TreePath(groupNode.getPath()));
      refreshExpansion();
      addedEntry = true;
    }
    else {
      itemNode = findChild(groupNode, itemName);
      if (itemNode != null) {
        return true;
      }
      else {
        childNode = new DefaultMutableTreeNode(itemData);
        groupNode.add(childNode);
        // Only this group's subtree is refreshed, so the other groups keep their expansion state.
        treeModel.nodeStructureChanged(groupNode);
        expandPath(new TreePath(groupNode.getPath()));
        addedEntry = true;
      }
    }
    return addedEntry;
  }

  /**
   * Marks an item by label for flashing. The group label comes from the item's parent so markItem
   * can look the item up by group and item name. A new worker thread is made only when nothing was
   * marked before; later calls just extend the list that the running worker already walks.
   */
  public boolean startTransfer(String treeItem) {
    DefaultMutableTreeNode mappedNode = findItemNode(treeItem);
    DefaultMutableTreeNode parent;
    parent = null;
    if (mappedNode == null) {
      System.out.println(this.decode(""));
      return false;
    }
    else {
      parent = (DefaultMutableTreeNode) mappedNode.getParent();
      if (parent == null) {
        System.out.println(this.decode(""));
        return false;
      }
    }
    Object obj = parent.getUserObject();
    TreeNodeData parentData = (TreeNodeData) obj;
    String selectedGroup = parentData.label;
    if (markedNodes.isEmpty()) {
      // If marking fails, no worker is started, and the next call with an empty list tries again.
      if (!addItem(selectedGroup, treeItem)) {
        return false;
      }
      // first marked item starts the flashing thread
      worker = new Thread(new TreeRefresher(this));
      worker.start();
      return true;
    }
    else {
      // The result of addItem is ignored here, so this branch reports true even for an item that
      // was not marked.
      addItem(selectedGroup, treeItem);
      return true;
    }
  }

  /**
   * The popup fields are public and set by callers; they must be assigned before a click reaches
   * these methods.
   */
  protected synchronized void showNodePopup(int x, int y) {
  nodePopup.show(this, x, y);
    
  }
  
  protected synchronized void showBlankPopup(int x, int y) {blankPopup.show(this, x, y);}

  /**
   * Linear search over direct children that compares the toString of each node's data; returns the
   * first match or null.
   */
  private DefaultMutableTreeNode findChild(DefaultMutableTreeNode baseNode,
                                           String childNodeName) {
    DefaultMutableTreeNode foundNode = null;
    for (int childIndex = 0; childIndex < baseNode.getChildCount();
         childIndex++) {
      DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) baseNode.
          getChildAt(childIndex);
      Object obj = childNode.getUserObject();
      TreeNodeData childData = (TreeNodeData) obj;
      if (childNodeName.equals(childData.toString())) {
        return childNode;
      }
    }
    return foundNode;
  }

  /**
   * Replaces an item's leaf icon. Passing the shared activeIcon raises the parent group's expand
   * count and opens the group; idleIcon lowers the count; any other icon only changes the picture.
   * Returns false only when no item has the label.
   */
  private boolean setIcon(String itemLabel, ImageIcon newIcon) {

    boolean itemFound = false;
    DefaultMutableTreeNode entryNode = findItemNode(itemLabel);
    if (entryNode == null) {
      return false;
    }
    else {
      Object obj = entryNode.getUserObject();
      TreeNodeData entryData = (TreeNodeData) obj;
      entryData.leafIcon = newIcon;
      DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)
          entryNode.getParent();
      TreeNodeData parentData = (TreeNodeData) parentNode.getUserObject();
      if (newIcon.equals(activeIcon)) {
        parentData.adjustExpandCount(true);
        expandPath(new TreePath(parentNode.getPath()));
        repaint();
        itemFound = true;
      }
      else {
        if (newIcon.equals(this.idleIcon)) {
          parentData.adjustExpandCount(false);
        }
        repaint();
        itemFound = true;
      }
    }
    return itemFound;
  }

  /**
   * A full reload collapses every group, so the open groups are recorded first and expanded again
   * afterwards.
   */
  private void refreshExpansion() {
    Vector theNodes = new Vector();
    for (Enumeration nodes = this.rootNode.children(); nodes.hasMoreElements(); ) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
      if (this.isExpanded(new TreePath(node.getPath()))) {
        theNodes.add(node);
      }
    }
    treeModel.reload();
    for (int i = 0; i < theNodes.size(); i++) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) theNodes.elementAt(
          i);
      this.expandPath(new TreePath(node.getPath()));
    }

  }

  /**
   * Thread running the flash loop, created in startTransfer.
   */
  Thread worker;
  public int[] selectionIndices;
  public int[] expansionIndices;
  public static boolean interrupted;
  private boolean running;
  /**
   * Flash loop that runs one toggle per second until stopScan clears running or dispatch reports
   * no marked nodes. Because running is set true on entry, a stopScan call made before the loop
   * starts has no effect.
   */
  private void animate() {
    running = true;
    while (running) {
      if (!dispatch(MODE_FLASH, null, null)) {
        return;
      }
      repaint();
      try {
        Thread.sleep(1000);
      }
      catch (Exception ie) {
        ie.printStackTrace();
      }
    }
  }

  /**
   * One flash step over all marked nodes. In the on phase they return to selectedColor if
   * selectable, otherwise to the tree background; in the off phase all take flashColor. Returns
   * false when nothing is marked, which ends animate.
   */
  private synchronized boolean toggleFlash() {
    if (markedNodes.size() == 0) {
      return false;
    }
    else {
      if (flashOn) {
        for (int i = 0; i < markedNodes.size(); i++) {
          DefaultMutableTreeNode node = (DefaultMutableTreeNode) markedNodes.elementAt(i);
          TreeNodeData data = (TreeNodeData) node.getUserObject();
          if (data.selectable) {
            data.background = selectedColor;
          }
          else {
            data.background = this.getBackground();
          }
        }
        flashOn = false;
        return true;
      }
      else {
        for (int i = 0; i < markedNodes.size(); i++) {
          DefaultMutableTreeNode node = (DefaultMutableTreeNode) markedNodes.elementAt(i);
          TreeNodeData data = (TreeNodeData) node.getUserObject();
          data.background = flashColor;
        }
        flashOn = true;
        return true;
      }
    }
  }

  /**
   * Sets an item's background. selectedColor on an item not yet selectable makes it selectable and
   * raises the group's focus count; the tree background clears the flag and lowers the count;
   * other colors change only the paint. Returns false only when no item has the label.
   */
  private boolean setColor(String itemLabel, Color color) {
    boolean itemFound = false;
    DefaultMutableTreeNode entryNode = findItemNode(itemLabel);
    if (entryNode == null) {
      itemFound = false;
      return false;
    }
    else {
      Object obj = entryNode.getUserObject();
      TreeNodeData entryData = (TreeNodeData) obj;
      // This early return keeps a repeated mark from counting the item twice in the group's focus
      // count.
      if (color.equals(selectedColor) && entryData.selectable) {
        return true;
      }
      entryData.background = color;
      DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)
          entryNode.getParent();
      TreeNodeData parentData = (TreeNodeData) parentNode.getUserObject();
      if (color.equals(selectedColor)) {
        entryData.selectable = true;
        parentData.adjustFocusCount(true);
        repaint();
        itemFound = true;
      }
      else {
        if (color.equals(this.getBackground())) {
          entryData.selectable = false;
          parentData.adjustFocusCount(false);
        }
        repaint();
        itemFound = true;
      }
    }
    return itemFound;
  }

  private boolean addItem(String groupLabel, String itemLabel) {
    return dispatch(MODE_ADD, groupLabel, itemLabel);
  }

  /**
   * Marks the item in the named group and returns false if it is not found. A node already in
   * markedNodes returns true without raising the group's hover count again, though highlighted is
   * still set. The group is expanded so the flashing row is visible.
   */
  public boolean markItem(String groupLabel, String itemLabel) {
    DefaultMutableTreeNode node = findNode(groupLabel, itemLabel);
    if (node == null) {
      return false;
    }
    TreeNodeData data = (TreeNodeData) node.getUserObject();
    data.highlighted = true;
    DefaultMutableTreeNode groupNode = (DefaultMutableTreeNode) node.getParent();
    if (markedNodes.contains(node)) {
      return true;
    }
    else {
      markedNodes.add(node);
    }

    ( (TreeNodeData) groupNode.getUserObject()).
        adjustHoverCount(true);

    TreePath TP = new TreePath(groupNode.getPath());
    if (!isExpanded(TP)) {
      expandPath(TP);
    }
    return true;
  }

  /**
   * Single synchronized entry for marking, unmarking and flashing, so the worker's flash steps
   * never run while markedNodes is being changed through this method. An unknown mode returns
   * false.
   */
  private synchronized boolean dispatch(int mode, String groupLabel,
                                        String itemLabel) {
    boolean found = false;
    switch (mode) {
      case MODE_ADD:
        found = markItem(groupLabel, itemLabel);
        break;
      case MODE_REMOVE:
        found = unmarkItem(itemLabel);
        break;
      case MODE_FLASH:
        found = toggleFlash();
        break;
    }
    return found;
  }

  /**
   * Copy-on-write list: add and remove replace the vector instead of editing it, so fireEvent can
   * read it without locking.
   */
  private transient Vector listeners;

  /**
   * Does nothing when the listener is not registered.
   */
  public synchronized void removeListener(NodeClickListener l) {
    if (listeners == null || !listeners.contains(l)) {
      return;
    }
    Vector temp = (Vector) listeners.clone();
    temp.removeElement(l);
    listeners = temp;
  }

  /**
   * A listener that is already present is not added twice.
   */
  public synchronized void addListener(NodeClickListener l) {
    Vector temp = listeners == null ? new Vector(2) : (Vector) listeners.clone();
    if (temp.contains(l)) {
      return;
    }
    temp.addElement(l);
    listeners = temp;
  }

  /**
   * Notifies listeners in registration order using the vector current at the start, so a listener
   * added or removed during delivery affects only later events.
   */
  protected void fireEvent(NodeEvent ne) {
    if (listeners == null) {
      return;
    }
    Vector temp = listeners;
    int size = temp.size();
    for (int i = 0; i < size; i++) {
      NodeClickListener l = (NodeClickListener) temp.elementAt(i);
      l.onNodeClicked(ne);
    }
  }
  
  /**
   * Package hooks that let other classes in this package read the paint flag and run the private
   * flash loop.
   */
  static boolean isPaintEnabled(ItemTree tree) { return tree.enabled; }
  static void animateTree(ItemTree tree) { tree.animate(); }

    // XORs each character with a repeating five-value key
    private static String decode(String code) {
    	// Works on a char array copy, so the argument string is unchanged, and applying the XOR
    	// twice gives back the input.
    	char[] codeBlock = code.toCharArray();
    	for (int z=0; z<codeBlock.length; z++) {
    		// z % 5 always lies between 0 and 4, so the final 0 branch is never reached.
    		codeBlock[z] ^= (z % 5 == 0 ? '~' :
    			(z % 5 == 1 ? 8 :
    			(z % 5 == 2 ? 'c' :
    			(z % 5 == 3 ? 'y' :
    			(z % 5 == 4 ? 29 : 0)))));
    	}
    	return new String(codeBlock);
    }

}
