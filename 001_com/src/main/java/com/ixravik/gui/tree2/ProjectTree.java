/*
 * Shows a three-level Swing tree: a root, named top-level group nodes under it, and item nodes
 * under each group, with every node holding a NodeData user object. Callers add, find and remove
 * nodes by label, and each structural change reloads the model through restoreExpansion so that
 * open groups stay open. Marking an item puts its node in markedNodes and raises a count on its
 * group. A background refresh loop then calls dispatch about once a second to flip marked items
 * between orange and their normal colour until no marks remain. Listeners are kept in a
 * copy-on-write Vector, so firing events needs no lock.
 */
package com.ixravik.gui.tree2;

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

import tree.IconTreeCellRenderer;
import tree.IconTreeNode;
import tree.TreeImageObserver;

public class ProjectTree extends JTree
{
   /**
    * Shown by showPopup when onItemClicked hits a node, so it must be assigned before the first
    * such click; contextMenu is not used for this.
    */
   public JPopupMenu popupMenu;

   public static boolean bypass;

   /**
    * Operation codes understood by dispatch; any other value makes dispatch return false.
    */
   private final int MODE_ADD = 1;
   private final int MODE_REMOVE = 2;
   private final int MODE_RESET = 3;

   /**
    * Phase of the blink in refreshMarks: false means the next call paints marked items orange, and
    * true means it restores their normal colours.
    */
   boolean dirty = false;

    protected NodeData rootData;
    protected TreeSelectionModel selectionModel;
     IconTreeCellRenderer renderer = new IconTreeCellRenderer();
    protected IconTreeNode rootNode;

    public DefaultTreeModel treeModel;
    /**
     * IconTreeNode items that are currently marked, in the order they were marked. markItem adds
     * to it, unmarkItem removes from it, and refreshMarks repaints it. When it is empty, the
     * refresh loop stops.
     */
    protected Vector markedNodes = new Vector();

    /**
     * Alias for this, passed to attachIconObserver, RefreshTask and the selection lookups.
     */
    ProjectTree self = this;

    ImageIcon alertIcon = new ImageIcon(System.getProperty(decode("")) + decode(""));

    Color redColor = Color.red;
    Color backgroundColor = Color.white;
    Color orangeColor = Color.orange;


    /**
     * setIconFor tests icons against defaultIcon and selectedIcon by reference (ImageIcon does not
     * override equals), so callers must pass these exact field objects.
     */
    public ImageIcon defaultIcon = new ImageIcon(decode(""));
    ImageIcon leafIcon = new ImageIcon(System.getProperty(decode("")) + decode(""));
    ImageIcon selectedIcon = new ImageIcon(System.getProperty(decode("")) + decode(""));

    /**
     * Colour of items flagged selected; refreshMarks and unmarkItem return such items to green
     * instead of the background colour.
     */
    Color greenColor = Color.green;
    Icon nodeIcon =new ImageIcon(System.getProperty(decode("")) + decode(""));
    /**
     * Only pauseUpdates, resumeUpdates and isUpdateEnabled touch this flag in this class.
     */
    private boolean enabled = true;

    public void pauseUpdates()
    {
        enabled = false;
    }

     public void resumeUpdates()
    {
        enabled = true;
    }

    public void clearTree()
    {
       // Children of each group are dropped first, then the groups themselves, and the model is
       // reloaded so the view shows only the root.
       clearChildren();

        rootNode.removeAllChildren();
        treeModel.reload(rootNode);
    }

    public void clearChildren()
    {
        // Walks only the groups under the root and leaves the groups in place, so afterwards the
        // tree holds the root and empty groups.
        for(Enumeration first = rootNode.children();first.hasMoreElements();)
        {
               IconTreeNode node = (IconTreeNode)first.nextElement();

            node.removeAllChildren();
        }

        treeModel.reload(rootNode);
    }


    /**
     * Flattens the item labels group by group in model order; for example, groups A{x,y} and B{z}
     * give [x, y, z]. indexOfSelected and indexesOfSelected rely on this order.
     */
    public Vector getItemNames()
    {
        Vector names = new Vector();

        for(Enumeration first = rootNode.children();first.hasMoreElements();)
        {
            IconTreeNode parent = (IconTreeNode)first.nextElement();

            for(Enumeration e = parent.children();e.hasMoreElements();)
            {
              IconTreeNode node = (IconTreeNode)e.nextElement();
              NodeData data = (NodeData)node.getUserObject();

              names.add(data.toString());
            }
        }

        return names;
    }


    /**
     * Same traversal as getItemNames but collects the nodes, so index n matches name n.
     */
    public Vector getItemNodes()
    {
        Vector nodes = new Vector();

        for(Enumeration first = rootNode.children();first.hasMoreElements();)
        {
            IconTreeNode parent = (IconTreeNode)first.nextElement();

            for(Enumeration e = parent.children();e.hasMoreElements();)
            {
              IconTreeNode node = (IconTreeNode)e.nextElement();

              nodes.add(node);
            }
        }

        return nodes;
    }
    /**
     * Thread started by openItem when the first mark is placed.
     */
    private Thread worker;

    /**
     * Only clears the flag; runRefreshLoop notices it at its next check, up to about one second
     * later.
     */
    public void stopRefresh()
    {
        running = false;
    }


   public NodeData getSelectedItem()
   {
        TreePath selectionPath = self.getSelectionPath();

        if(selectionPath == null)
        return null;

        // A path count of 1 is the root and 2 is a group, so NodeData is returned only when an
        // item (count 3 or more) is selected.
        int nDepth = selectionPath.getPathCount();

        if (nDepth == 2)
        {
            return null;
        }
        else if(nDepth == 1)
        {
            return null;
        }
        else
        {
            IconTreeNode currentNode =  (IconTreeNode) (selectionPath.getPathComponent(selectionPath.getPathCount()-1));

            return (NodeData)currentNode.getUserObject();
        }
   }

    public IconTreeNode getSelectedNode()
    {
        TreePath p = getSelectionPath();

        if(p == null)
        return null;

        // Unlike getSelectedItem, this returns the last node at any depth, including the root or a
        // group.
        return (IconTreeNode)p.getPathComponent(p.getPathCount()-1);
    }

     public int[] selectedRows;

      public void setMultiSelectionMode()
      {
           selectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
      }

        /**
         * Goes through dispatch with MODE_REMOVE, which unmarks the item named name; the node
         * itself stays in the tree.
         */
        public boolean removeItem(String name)
         {
             return dispatch(MODE_REMOVE, null, name);
         }



    /**
     * The argument is matched exactly against item labels in markedNodes, and only the first match
     * is handled. The loop returns right after removing it, so shifting indices do not matter.
     */
    private boolean unmarkItem(String category)
    {
            for(int n=0;n < markedNodes.size();n++)
            {
                  IconTreeNode node = (IconTreeNode)markedNodes.elementAt(n);
                  NodeData data = (NodeData)node.getUserObject();

                 // Restores the colour the blink would otherwise leave in place: green for
                 // selected items, the background for the rest.
                 if(data.label.equals(category))
                 {
                         markedNodes.remove(n);
                        data.marked = false;

                        if(data.selected)
                        {
                            data.color = greenColor;
                        }
                        else
                        {
                            data.color = this.getBackground();
                        }

                    //adjust category

                    IconTreeNode parent = (IconTreeNode)node.getParent();

                    NodeData parentData = (NodeData)parent.getUserObject();

                    // Undoes the adjustChildCount(true) done in markItem, keeping the group's
                    // count equal to its marked items.
                    parentData.adjustChildCount(false);

                    // When the last mark goes, the view is repainted so no orange remains; the
                    // refresh loop sees the empty list and exits.
                    if(markedNodes.size() == 0)
                    {
                        repaint();
                    }

                    return true;
                 }
            }

        return false;
    }

    public boolean addTopItem(String name)
    {
        // Group names are trimmed and compared ignoring case, so " Docs" is refused when "docs"
        // exists and false is returned.
        name = name.trim();

         IconTreeNode found = findChildByName(rootNode, name);

         if(found == null)
         {
             NodeData data = NodeData.createIconNode(new Font(decode(""), Font.PLAIN, 12), this.getBackground(), name, nodeIcon, nodeIcon, leafIcon);

             IconTreeNode categoryNode =  new IconTreeNode(data);
                categoryNode.icon = nodeIcon;
             // Lets image updates of the group's icon reach the tree through a TreeImageObserver.
             attachIconObserver(self, categoryNode);

             rootNode.add(categoryNode);
             // The group is added directly, without a model event, so the model reload inside
             // restoreExpansion is what makes it appear.
             restoreExpansion();
          }
          else
          {
             return false;
          }

          return true;
    }



    /**
     * Searches only the item level, comparing labels exactly and case-sensitively, and returns the
     * first match in group order; a label used in two groups yields the first one.
     */
    public IconTreeNode findItem(String name)
    {
        for(Enumeration topLevel = rootNode.children();topLevel.hasMoreElements();)
        {
           IconTreeNode categoryNode = (IconTreeNode)topLevel.nextElement();

           for(Enumeration children = categoryNode.children();children.hasMoreElements();)
           {
                 IconTreeNode item = (IconTreeNode)children.nextElement();
                 NodeData data = (NodeData)item.getUserObject();

                 if(data.label.equals(name))
                 {
                      return item;
                 }
           }
        }

        return null;
    }

    /**
     * The first argument names the group and the second the item inside it, both matched ignoring
     * case; markItem calls it that way.
     */
    public IconTreeNode findChildItem(String name, String category)
    {
        IconTreeNode found = findChildByName(rootNode, name);

        if(found == null)
        return null;

        return findChildByName(found, category);
    }




   public void onSelectionChanged(int index)
   {
   }

    public void onListModelChanged(DefaultListModel model)
    {
    }



    /**
     * Returns the position of the selected item's label in the flattened getItemNames list, or -1
     * when no item is selected or nothing matches. For example, with [x, y, z] and y selected it
     * returns 1.
     */
    public int indexOfSelected()
   {
      int count = getItemNames().size();

      if(getSelectedItem() != null)
      {
        for(int n=0;n < count;n++)
        {
           String name = (String)getItemNames().elementAt(n);

           if(name.equals(getSelectedItem().label))
                return n;
        }
      }

        return -1;
   }


  public  void onIndexChanged(int value)
   {



    }


    public int[] rowIndexes;

    /**
     * Returns a one-element array holding the same position as indexOfSelected. When nothing
     * matches, the element stays 0. Because it reads getSelectedItem().label, an item must be
     * selected whenever the tree holds items.
     */
    public int[] indexesOfSelected()
    {
        int[] selected = new int[1];

        int count = getItemNames().size();

        for(int n=0;n < count;n++)
        {
           String name = (String)getItemNames().elementAt(n);

           if(name.equals(getSelectedItem().label))
           {
                selected[0] = n;

                return selected;
           }
        }



        return selected;
    }


     /**
      * True only when a group (path count 2) is the lead selection.
      */
     public boolean isCategorySelected()
     {
         TreePath p = this.getSelectionPath();

         if(p == null)
          return false;

         int depth = p.getPathCount();

         if(depth == 2)
         return true;

         return false;
     }

     public boolean isItemSelected()
     {
         TreePath p = this.getSelectionPath();

         if(p == null)
          return false;

         int depth = p.getPathCount();

         if(depth == 3)
         return true;

         return false;
     }

    /**
     * Returns the group that contains the selected item, found at path index 1; it is null when
     * the root or a group itself is selected.
     */
    public NodeData getSelectedCategory()
    {
        TreePath p = this.getSelectionPath();

        if(p == null)
        return null;

         int depth = p.getPathCount();

         if(depth <= 2)
         return null;

         IconTreeNode pathNode = (IconTreeNode)p.getPathComponent(1);

         NodeData data = (NodeData)pathNode.getUserObject();

         return data;
    }

    public Vector getSelectedItems()
    {
        Vector items = new Vector();

         // getSelectionRows returns null when nothing is selected, which yields an empty Vector.
         int[] rowsSelected = this.getSelectionRows();

         if(rowsSelected == null)
         return items;

         for(int n=0;n < rowsSelected.length;n++)
         {
               int row = rowsSelected[n];
               TreePath r = getPathForRow(row);

                IconTreeNode itemNode = (IconTreeNode)r.getPathComponent(r.getPathCount() - 1);
                NodeData data = (NodeData)itemNode.getUserObject();

                // Entries whose data is flagged loaded are left out of the result.
                if(data.loaded)
                continue;

                items.add(data);
         }

         return items;

    }


    public boolean removeNodeByName(String name)
    {
        DefaultMutableTreeNode searched = null;
        int n;
        int nc;

        // Stops at the first group holding a case-insensitive match, so n stays on that group's
        // index for the lookup below.
        for(n=0,nc=rootNode.getChildCount();n < nc;n++)
        {
            IconTreeNode child = (IconTreeNode)rootNode.getChildAt(n);
             searched = findChildByName(child, name);

            if(searched != null)
            break;
        }

        if(searched == null)
        return false;

        IconTreeNode parent = (IconTreeNode)rootNode.getChildAt(n);

        parent.remove(searched);

        int count = parent.getChildCount();

        // A group left without items is removed as well, so removing the only item of a group
        // deletes the group.
        if(count == 0)
        {
           rootNode.remove(parent);
        }

         restoreExpansion();

        return true;
    }






    public synchronized void onItemClicked(int x, int y)
    {
        TreePath treepath = getPathForLocation(x, y);

        // A click on empty space passes null here, which clears the selection before the method
        // returns without showing a menu.
        setSelectionPath(treepath);

        IconTreeNode currentnode = treepath == null ? null : (IconTreeNode)treepath.getLastPathComponent();

       if(currentnode == null)
       return;

        showPopup(x, y);
    }

        public JPopupMenu contextMenu;

    /**
     * Installs a NodeToggleAdapter; the no-argument constructor uses NodeSelectAdapter and the
     * two-argument one uses NodePopupAdapter. Apart from that and the root title, the three build
     * the same tree.
     */
    public ProjectTree(String title)
    {
        // Read before the root data is created, so the root's background matches the component's
        // default.
        backgroundColor = getBackground();
        rootData =  NodeData.createIconNode(new Font(decode(""), Font.PLAIN, 12), backgroundColor, title, defaultIcon, null, null);

        rootNode = new IconTreeNode(rootData);

        treeModel = new DefaultTreeModel(rootNode);

        this.setModel(treeModel);
        // Kept so setMultiSelectionMode can change the mode later.
        selectionModel = this.getSelectionModel();


         rootData.icon = nodeIcon;
         rootData.expandedIcon = nodeIcon;
         rootData.collapsedIcon = leafIcon;

       this.addMouseListener(new NodeToggleAdapter(this));
        // Registration is needed for the tree to show tooltips at all.
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    public ProjectTree()
    {
        backgroundColor = getBackground();

        rootData =  NodeData.createIconNode(new Font(decode(""), Font.PLAIN, 12), backgroundColor, decode(""), defaultIcon, null, null);

        rootNode = new IconTreeNode(rootData);
        treeModel = new DefaultTreeModel(rootNode);

        this.setModel(treeModel);
        selectionModel = this.getSelectionModel();

          rootData.icon = nodeIcon;
         rootData.expandedIcon = nodeIcon;
         rootData.collapsedIcon = leafIcon;

        this.addMouseListener(new NodeSelectAdapter(this));
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    public ProjectTree(String title, int type)
    {
        backgroundColor = getBackground();

        rootData =  NodeData.createIconNode(new Font(decode(""), Font.PLAIN, 12), backgroundColor, title, defaultIcon, null, null);

        rootNode = new IconTreeNode(rootData);
        treeModel = new DefaultTreeModel(rootNode);

        this.setModel(treeModel);
        selectionModel = this.getSelectionModel();

        rootData.icon = nodeIcon;
         rootData.expandedIcon = nodeIcon;
         rootData.collapsedIcon = leafIcon;

        this.addMouseListener(new NodePopupAdapter(this));
        ToolTipManager.sharedInstance().registerComponent(this);
    }

     /**
      * The label name becomes the group and category becomes the item label, with description and
      * the key name stored in the item's text data. Null arguments fail at the trim calls.
      */
     public boolean addItem(String name, String category, String description)
     {
         name = name.trim();
         category = category.trim();
         description = description.trim();

        NodeData child = NodeData.createIconNode(new Font(decode(""), Font.PLAIN, 12), this.getBackground(), name, nodeIcon, nodeIcon, leafIcon);

        NodeData parent = NodeData.createTextNode(new Font(decode(""), Font.PLAIN, 12), this.getBackground(), category, defaultIcon, description, name);

         // Parent name blank?

         if(name.equals("") || category.equals(""))
            return false;

          // findItem compares labels exactly. So an item labelled exactly category anywhere in the
          // tree makes the call return false, while a match differing only in case falls through
          // to the branch below.
          IconTreeNode parentNode =  findItem(category);

          // Category already exists

          if(parentNode != null)
           return false;

           // Grab the top item

          parentNode = findChildByName(rootNode, name);

          // a parent node needs to be created?

          if(parentNode == null)
          {
              // Create the parent node

              IconTreeNode categoryNode =  new IconTreeNode(child);
                 categoryNode.icon = nodeIcon;

                 attachIconObserver(self, categoryNode);

              rootNode.add(categoryNode);

              IconTreeNode childNode = new IconTreeNode(parent);
                 childNode.icon = defaultIcon;

                 attachIconObserver(self, childNode);

              categoryNode.add(childNode);

              // The group is expanded before restoreExpansion records open groups, so the new
              // group shows up expanded after the reload.
              expandPath(new TreePath(categoryNode.getPath()));

              restoreExpansion();
          }
          else
          {
              // The match here ignores case: with an item "Readme" present, adding "README" to the
              // same group returns true without adding a node.
              IconTreeNode node =  findChildByName(parentNode, category);

              // leaf found

              if(node != null)
               return true;

              node = new IconTreeNode(parent);

              parentNode.add(node);
              node.icon = defaultIcon;

              // Collapse + Expand to reload the data

              treeModel.nodeStructureChanged(parentNode);

              expandPath(new TreePath(parentNode.getPath()));
          }

          return true;
     }

    public void setRoot(String title)
    {
        // nodeChanged makes the renderer re-measure the root for its new label.
        rootData.label = title;
        treeModel.nodeChanged(rootNode);
    }

    // Adds a node with its key under the top node named parent (the root if it is the root's name)
    public void addNode(String parent, String label, String key)
    {
        IconTreeNode parentNode = rootNode;

        // Only an exact match of the root's label targets the root; any other name is looked up
        // among groups ignoring case, and the group is created when missing.
        if(!parent.equals(rootData.label))
        {
            parentNode = findChildByName(rootNode, parent);

            if(parentNode == null)
            {
                parentNode = new IconTreeNode(NodeData.createIconNode(new Font(decode(""), Font.PLAIN, 12), getBackground(), parent, nodeIcon, nodeIcon, leafIcon));
                rootNode.add(parentNode);
            }
        }

        parentNode.add(new IconTreeNode(NodeData.createTextNode(new Font(decode(""), Font.PLAIN, 12), getBackground(), label, defaultIcon, label, key)));
        restoreExpansion();
    }

    public void clearNodes()
    {
        clearTree();
    }

    public void refreshTree()
    {
        restoreExpansion();
    }

    public void attachIconObserver(JTree tree, IconTreeNode node)
    {
          // The cast requires node.icon to be an ImageIcon or null; a null icon is skipped.
          ImageIcon icon = (ImageIcon)node.icon;

            if(icon == null)
             return;

         icon.setImageObserver(new TreeImageObserver(tree, node));
    }


     public boolean openItem(String name)
     {
         // The item is found by exact label, and its group's label becomes the category under
         // which it is marked.
         DefaultMutableTreeNode searched = findItem(name);

           if(searched == null)
           {
               System.out.println(decode(""));
               return false;
           }

           DefaultMutableTreeNode parent = (IconTreeNode)searched.getParent();

           if(parent == null)
            {
               System.out.println(decode(""));
                return false;
            }

            NodeData parentData = (NodeData)parent.getUserObject();

            String category = parentData.label;

            // A worker is started only when this is the first mark. While marks exist, the running
            // loop keeps blinking and picks up the new node on its next pass.
            if(markedNodes.isEmpty())
            {
                if(addItemTo(category, name) == false)
                  return false;

              worker = new Thread(new RefreshTask(self));
              worker.start();
            }
            else
            {
                addItemTo(category, name);
            }

            return true;
     }

    /**
     * Scans only the direct children of root and compares each NodeData's toString, ignoring case,
     * returning the first match.
     */
    private IconTreeNode findChildByName(IconTreeNode root, String name)
    {
        for(int n=0;n < root.getChildCount();n++)
          {
             IconTreeNode childNode = (IconTreeNode)root.getChildAt(n);
             NodeData data = (NodeData)childNode.getUserObject();

             if(name.equalsIgnoreCase(data.toString()))
             {
               return childNode;
             }
          }

        return null;
    }

     /**
      * Each call flips one phase of the blink. For example, the first call paints every marked
      * item orange and sets dirty, and the next one restores green or the background and clears
      * it. It returns false only when nothing is marked, which ends runRefreshLoop.
      */
     private synchronized boolean refreshMarks()
    {
          if(markedNodes.size() == 0)
            return false;

        if(dirty)
        {
            for(int n=0;n < markedNodes.size();n++)
            {
                 IconTreeNode child = (IconTreeNode)markedNodes.elementAt(n);
                 NodeData nodeData = (NodeData)child.getUserObject();

                 if(nodeData.selected)
                 {
                      nodeData.color = greenColor;
                 }
                 else
                 {
                     nodeData.color  = getBackground();
                 }
            }

            dirty = false;
            return true;
        }

        for(int n=0;n < markedNodes.size();n++)
        {
                 IconTreeNode child = (IconTreeNode)markedNodes.elementAt(n);
                 NodeData data = (NodeData)child.getUserObject();

                data.color  = orangeColor;
        }

        dirty = true;

        return true;
    }

    /**
     * Green marks an item selected and background clears it. Each change also adjusts the group
     * through adjustDepth, while any other colour only repaints the item.
     */
    private boolean setItemColor(String name, Color color)
    {
         DefaultMutableTreeNode searched = findItem(name);

        if(searched == null)
        return false;

        NodeData data = (NodeData)searched.getUserObject();

         //Check green

        if(color.equals(greenColor))
        {
            // An item that is already selected returns early, so its group's adjustDepth is not
            // counted twice.
            if(data.selected)
            return true;

            data.color = color;
        }
        else
        {
            data.color = color;
        }

        DefaultMutableTreeNode parent = (IconTreeNode)searched.getParent();

        NodeData parentData = (NodeData)parent.getUserObject();

        if(color.equals(greenColor))
        {
            data.selected = true;
           parentData.adjustDepth(true);
        }
        else if(color.equals(this.getBackground()))
        {
           data.selected = false;
            parentData.adjustDepth(false);
        }

         repaint();
         return true;
    }

    private boolean addItemTo( String subject, String name)
    {
        return this.dispatch(MODE_ADD, subject, name);
     }


    private boolean setIconFor(String name, ImageIcon newIcon)
    {
        DefaultMutableTreeNode searched = findItem(name);

         if(searched == null)
            return false;

         NodeData data = (NodeData)searched.getUserObject();

        data.icon = newIcon;

         IconTreeNode parent = (IconTreeNode)searched.getParent();

        NodeData parentData = (NodeData)parent.getUserObject();

        IconTreeNode pathNode = (IconTreeNode)parent;

         // Switching to selectedIcon raises the group's row index and expands the group. Switching
         // to defaultIcon lowers it, and any other icon only repaints.
         if(newIcon.equals(selectedIcon))
        {
           parentData.adjustRowIndex(true);

           expandPath(new TreePath(pathNode.getPath()));
           repaint();
           return true;

        }
        else if(newIcon.equals(defaultIcon))
        {
           parentData.adjustRowIndex(false);

           repaint();
           return true;

        }

       repaint();
     return true;
    }


    public boolean setDefaultIcon(String name)
    {
        return setIconFor(name, defaultIcon);
    }

    public boolean setSelectedIcon(String name)
    {
        return setIconFor(name, selectedIcon);
    }

    public boolean clearColor(String name)
    {
        return setItemColor(name, this.getBackground());
    }


    protected synchronized void showPopup(int x, int y)
    {
        popupMenu.show(this, x, y);
    }


    public boolean setMarkedColor(String name)
    {


        return setItemColor(name, greenColor);
    }

    /**
     * Requires an item to be selected (both getSelectedCategory and getSelectedItem non-null). It
     * returns true from then on, whatever removeNodeByName reports.
     */
    public boolean removeSelectedItem()
    {
        NodeData category = getSelectedCategory();
        NodeData item = getSelectedItem();

        if(category == null)
        return false;

        if(item == null)
        return false;

        String itemName = item.toString();
        category.toString();

        removeNodeByName(itemName);

        return true;
    }

    private boolean running;

    /**
     * Runs on the worker thread. Each tick flips the blink through synchronized dispatch,
     * repaints, then sleeps about one second; it ends when stopRefresh clears running or when no
     * marks remain.
     */
    private void runRefreshLoop()
    {
            running = true;

            while(running)
            {
                if(!dispatch(MODE_RESET, null, null))
                break;

                this.repaint();

                try
                {
                   Thread.sleep(1000);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
    }

    /**
     * DefaultTreeModel.reload collapses every node, so expanded groups are recorded first and
     * reopened afterwards; expansion below the group level is not kept.
     */
    private void restoreExpansion()
    {
        Vector opened = new Vector();

        for(Enumeration first = rootNode.children();first.hasMoreElements();)
        {
            IconTreeNode parent = (IconTreeNode)first.nextElement();

            if(isExpanded(new TreePath(parent.getPath())))
                opened.add(parent);
        }

        treeModel.reload();

        for(int n=0;n < opened.size();n++)
        {
            IconTreeNode child = (IconTreeNode)opened.elementAt(n);

            expandPath(new TreePath(child.getPath()));
        }
    }


    /**
     * The first argument names the group and the second the item. The marked flag is set even when
     * the node is already listed, but the contains check stops the group count from being raised
     * twice.
     */
    public boolean markItem(String subject, String name)
    {
        DefaultMutableTreeNode searched = findChildItem(subject, name);

         if(searched == null)
            return false;

        NodeData data = (NodeData)searched.getUserObject();

        data.marked = true;

        IconTreeNode parent = (IconTreeNode)searched.getParent();

        if(markedNodes.contains(searched))
         return true;

        // add it

        markedNodes.add(searched);

        NodeData parentData = (NodeData)parent.getUserObject();
        parentData.adjustChildCount(true);

        TreePath parentPath = new TreePath(parent.getPath());

        // The group is expanded so the newly marked item is visible while it blinks.
        if(!isExpanded(parentPath))
         expandPath(parentPath);

        return true;
    }



    /**
     * Synchronized, so marking and unmarking from the UI never interleave with the worker's
     * refreshMarks on markedNodes and dirty.
     */
    private synchronized boolean dispatch(int what, String subject, String name)
    {
        switch(what)
        {
            case MODE_ADD:
            {
                return markItem(subject, name);
            }

             case MODE_REMOVE:
            {
                return unmarkItem(name);
            }

              case MODE_RESET:
            {
                return refreshMarks();
            }

            default:
                break;
        }

        return false;
    }


    /**
     * Compares trimmed labels ignoring case and returns the label of the first group holding the
     * item, or null when no item matches.
     */
    public String getParentName(String name)
    {
         for(Enumeration first = rootNode.children();first.hasMoreElements();)
        {
            IconTreeNode parent = (IconTreeNode)first.nextElement();

            for(Enumeration e = parent.children();e.hasMoreElements();)
            {
              IconTreeNode item = (IconTreeNode)e.nextElement();
              NodeData data = (NodeData)item.getUserObject();

                 if(data.toString().trim().equalsIgnoreCase(name.trim()))
                 {
                     return parent.toString();
                 }
            }
        }

        return null;
    }


    /**
     * Copy-on-write: add and remove replace this Vector with a changed clone, so fireEvent can
     * walk a snapshot without holding the lock.
     */
    private transient Vector listeners;

    public synchronized void removeListener(NodeEventListener listener)
    {
        if(listeners == null)
            return;

        if(!listeners.contains(listener))
            return;

        Vector localList = (Vector)listeners.clone();

        localList.removeElement(listener);

        listeners = localList;
    }

    public synchronized void addListener(NodeEventListener listener)
    {
        Vector local;

        if(listeners == null)
        {
            local = new Vector(2);
        }
        else
        {
            local = (Vector)listeners.clone();
        }

        // Adding a listener that is already registered has no effect, so each listener is notified
        // once per event.
        if(local.contains(listener))
            return;

        local.addElement(listener);

        listeners = local;
    }

     protected void fireEvent(NodeEvent event)
    {
        if(listeners == null)
            return;

        // Taking a local reference means listeners added or removed during delivery do not affect
        // this round.
        Vector list = listeners;

        int listenerCount = list.size();

        for(int n=0;n < listenerCount;n++)
        {
            NodeEventListener listener = (NodeEventListener)list.elementAt(n);

            listener.nodeEvent(event);
        }
    }

    /**
     * Lets code in the same package read the pause flag set by pauseUpdates and resumeUpdates.
     */
    static boolean isUpdateEnabled(ProjectTree tree)
    {
        return tree.enabled;
    }

    /**
     * Runs the refresh loop on the calling thread, blocking until the loop ends.
     */
    static void runRefresh(ProjectTree tree)
    {
        tree.runRefreshLoop();
    }

    // XOR-decodes an obfuscated string literal with a repeating five-value key
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        int n = 0;

        while (n < chars.length)
        {
            int key;

            // The key cycles with the character's position modulo 5; for example, index 7 gives 7
            // % 5 = 2, which selects 107, and indexes 4 and 9 both use 70.
            switch(n % 5)
            {
                case 0:
                    key = 79;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 70;
                    break;
            }

            // Because XOR is its own inverse, applying decode twice to a string returns that
            // string unchanged.
            chars[n] = (char)(chars[n] ^ key);
            n++;
        }

        return new String(chars);
    }

}
