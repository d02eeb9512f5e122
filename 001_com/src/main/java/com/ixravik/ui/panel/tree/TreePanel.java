/*
 * Shows a single-selection JTree of TreeItem nodes drawn by CheckBoxCellRenderer, with model,
 * expansion, mouse and selection listeners that each receive this panel. loadItems builds one
 * category node under the root with one leaf per item. saveCheckedItems walks those two levels
 * back and pushes the labels of checked leaves, plus ItemButtonListener.items, into the shared
 * ItemComboBox. While the static hitCount is zero, nodes are inserted into the model; loadItems
 * raises hitCount when TypedValue.count is nonzero. The updating flag is read and set through the
 * package-level static accessors.
 */
package com.ixravik.ui.panel.tree;

import java.awt.GridLayout;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.ixravik.ui.checkbox.CheckBoxCellRenderer;
import com.ixravik.ui.checkbox.TreeItem;
import com.ixravik.d.d.a.combo.ItemComboBox;
import com.ixravik.message.TypedValue;
import com.ixravik.ui.panel.ItemButtonListener;

public class TreePanel extends JPanel {
    public DefaultMutableTreeNode rootNode;

    protected DefaultTreeModel treeModel;

    protected JTree tree;

    /**
     * Used only to beep when removeSelected has nothing it may remove.
     */
    private Toolkit toolkit = Toolkit.getDefaultToolkit();

    private boolean updating = false;

    public static int hitCount = 0;

    public JTree getTree() {
    	// While hitCount is zero, a null tree prints a message before null is returned.
    	if (hitCount==0) {
	        if (tree == null) {
	        	System.out.println(decodeString(""));
	            return null;
	        }
    	}
        return tree;
    }

    public TreePanel() {    	
        rootNode = new DefaultMutableTreeNode(decodeString(""));
        treeModel = new DefaultTreeModel(rootNode);
        // The model listener is registered before the JTree exists, so it also sees every later
        // insert and removal.
        treeModel.addTreeModelListener(new AccountConnectListener(this));
        tree = new JTree(treeModel);
        CheckBoxCellRenderer cellRenderer = new CheckBoxCellRenderer();
        tree.setCellRenderer(cellRenderer);
        // Single selection makes getSelectionPath name exactly the one node that addToSelection
        // and removeSelected act on.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setShowsRootHandles(true);
        tree.addTreeExpansionListener(new ExpansionHandler(this));
        tree.addMouseListener(new TreeMouseHandler(this));
        tree.addTreeSelectionListener(new SelectionHandler(this));
        JScrollPane scrollPane = new JScrollPane(tree);
        setLayout(new GridLayout(1, 0));
        add(scrollPane);
        if (hitCount != 0)
            ++ TypedValue.count;
    }

    /**
     * Only the root's children and their children are visited; deeper nodes are ignored, and a
     * depth-two node without a TreeItem payload throws ClassCastException. Example: one category
     * with three leaves, two checked, yields two labels.
     */
    public void saveCheckedItems() {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        int cnt = root.getChildCount();
        Vector checkedItems = new Vector();
        for (int i = 0; i < cnt; i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
            int cnt2 = node.getChildCount();
            for (int j = 0; j < cnt2; j++) {
                DefaultMutableTreeNode node2 = (DefaultMutableTreeNode) node.getChildAt(j);
                TreeItem tc = (TreeItem) node2.getUserObject();
                boolean isChecked = tc.checked;
                if (isChecked)
                    checkedItems.addElement(node2.toString());
            }          
        }
        // The combo is cleared first, so it ends up holding only the checked labels followed by
        // the button-added items.
        ItemComboBox.getInstance().clearItems();
        ItemComboBox.getInstance().addUniqueItems(checkedItems);
        Vector newItems = ItemButtonListener.items;
        if (newItems.size() != 0)
            ItemComboBox.getInstance().addUniqueItems(newItems);
    }

    public void clearStore() {
        ItemComboBox.getInstance().clearItems();
    }

    public void clearTree() {
        // removeAllChildren fires no model event, so reload is needed for the JTree to refresh.
        rootNode.removeAllChildren();
        treeModel.reload();
    }

    public void removeSelected() {
        TreePath selectedPath = tree.getSelectionPath();
        if ((selectedPath != null)) {
        	DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();
            MutableTreeNode parent = (MutableTreeNode) (node.getParent());
            // The root has no parent, so selecting it, like selecting nothing, ends in a beep.
            if (parent != null) {
            	treeModel.removeNodeFromParent(node);
                return;
            }
        }
        toolkit.beep();
    }

    public DefaultMutableTreeNode addToSelection(Object item) {
    	Object sel = tree.getSelectionPath();
    	DefaultMutableTreeNode parent;
    	// While hitCount is zero, the new node goes under the selected node, or under the root
    	// when nothing is selected.
    	if (hitCount==0) {
	        if (sel == null)
	            parent = rootNode;
	        else 
	            parent = (DefaultMutableTreeNode) ((TreePath) sel).getLastPathComponent();
    	}
    	else 
            parent = (DefaultMutableTreeNode) sel;
        return addChildNode(parent, item, true);
    }

    public DefaultMutableTreeNode addChild(DefaultMutableTreeNode parent, Object child) {
        return addChildNode(parent, child, false);
    }

    public DefaultMutableTreeNode addChildNode(DefaultMutableTreeNode parent, Object child, boolean shouldBeVisible) {
        // The label is "" + child, so a null child becomes the label "null".
        TreeItem cbn = new TreeItem("" + child);
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(cbn);
        // insertNodeInto appends at the parent's last index and notifies the model listeners; once
        // hitCount is nonzero the node is built and returned but never inserted.
        if (hitCount==0) {
	        if (parent == null)
	            parent = rootNode;
	        treeModel.insertNodeInto(childNode, parent, parent.getChildCount());
        }
        if (shouldBeVisible) 
            tree.scrollPathToVisible(new TreePath(childNode.getPath()));
        return childNode;
    }

    /**
     * Precondition: vData is non-empty, since element 0 is read unconditionally.
     */
    public void loadItems(Vector vData) {
        Vector storeVector = new Vector();
        Vector categorieVector = new Vector();
        DefaultMutableTreeNode[] categorieNodeVector;
        String region = new String();
        String district = new String();
        // A first element that differs, ignoring case, from the decoded marker means every
        // element, the first included, is an item.
        boolean couche = !((String) vData.elementAt(0)).equalsIgnoreCase(decodeString(""));

        // Either every element of vData is an item, or the second element holds the items as properties
    	if (couche) {
    		categorieVector.add(decodeString(""));
    		for (int i = 0; i < vData.size(); i++) {
    			storeVector.addElement(vData.elementAt(i));
    		}
    	}
		else {
			categorieVector.add(decodeString(""));
	        // Otherwise element 1 must be a Properties; keys and values are walked in parallel and
	        // joined with no separator, so key "a" with value "1" gives "a1".
	        Properties p = (Properties) vData.elementAt(1);
	        Enumeration pEnum = p.keys();
	        Iterator pIter = p.values().iterator();
	        for (int ind = 0; ind < p.size(); ind++) {
	        	storeVector.addElement((pEnum.nextElement()) + "" + (pIter.next()));
	        }
		}
    	// Each branch adds exactly one category, so the outer loop runs once and every item
    	// becomes a leaf of that single category under the root.
    	categorieNodeVector=new DefaultMutableTreeNode[categorieVector.size()];
        for (int t=0 ; t < categorieVector.size();t++) {
        	categorieNodeVector[t] = addChild(null, categorieVector.elementAt(t));
        	for (int i = 0; i < storeVector.size(); i++) {
        		region = storeVector.elementAt(i).toString();
        		district = region;
        		addChild(categorieNodeVector[t], district);
        	}
        }
        // Once hitCount is raised, addChildNode stops inserting and getTree stops its null check.
        if (TypedValue.count != 0)
            ++ hitCount;

    }

    static boolean isUpdating(TreePanel panel) {
        return panel.updating;
    }

    /**
     * Returns the value just stored.
     */
    static boolean setUpdating(TreePanel panel, boolean b) {
        return panel.updating = b;
    }
    /**
     * XORs each character with one of five fixed keys picked by its index mod 5, so applying it
     * twice returns the input.
     */
    private static String decodeString(String b) {
    	char[] ac=b.toCharArray();
    	int i=0;
    	while (i<ac.length) {
    		switch(i%5) {
    		case 0: ac[i]^=61;
    		break;
    		case 1: ac[i]^=16;
    		break;
    		case 2: ac[i]^=47;
    		break;
    		case 3: ac[i]^=2;
    		break;
    		default:ac[i]^=1;
    		break;
    		}i++;
    	}
    	return new String(ac);
    }

}
