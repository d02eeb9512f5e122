package com.ixravik.gui.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Renders tree nodes holding TreeNodeData with their icons, colors and tooltips.
 */
public class TreeNodeRenderer extends DefaultTreeCellRenderer {

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        
    	boolean skipTreeObject=ItemTree.interrupted;
    	Object treeObject = value;
        if(!(skipTreeObject)){
        //object in tree is not a tree node
        if (!(value instanceof DefaultMutableTreeNode)) {
            
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            return this;
        }
        else{
        	treeObject=value;
        }
        }

        //get tree node
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)treeObject;
        
        if(skipTreeObject){
        	return this;
        }

        //node contains a tree node data object
        if (treeNode.getUserObject() instanceof TreeNodeData) {
	    
        //get tree node data object
        TreeNodeData treeNodeData = (TreeNodeData)treeNode.getUserObject();
        
        if (!treeNodeData.highlighted){
	        setBackgroundNonSelectionColor(tree.getBackground());
	    }
	    else {
	        setBackgroundNonSelectionColor(treeNodeData.background);
	    }
	    
	    //an expandable node without children shows the leaf icon
	    if (treeNodeData.leaf && treeNode.getChildCount()==0){
	            
	            setLeafIcon(treeNodeData.leafIcon);
	    }
	    
	    if (treeNodeData.leaf){
	        
	        //set the closed folder icon
	        setClosedIcon(treeNodeData.closedIcon);
	            
	        //set the open folder icon
	        setOpenIcon(treeNodeData.openIcon);
	        
	        //get tree node path
	        TreePath treePath = new TreePath(treeNode.getPath());
	        
	        //a collapsed node is colored by its priority and status
	        if(treeNodeData.hoverCount > 0 && tree.isCollapsed(treePath) && 
	           	treeNodeData.focusCount ==0){
	           	setBackgroundNonSelectionColor(ItemTree.flashColor);
	        }
	        else if(treeNodeData.hoverCount == 0 && tree.isCollapsed(treePath) && 
	           	treeNodeData.focusCount >0){
	           	setBackgroundNonSelectionColor(ItemTree.selectedColor);
	        }
	        else if(treeNodeData.hoverCount > 0 && tree.isCollapsed(treePath) && 
	           	treeNodeData.focusCount >0){
	           	setBackgroundNonSelectionColor(ItemTree.errorColor);
	        }
	        else if(treeNodeData.hoverCount == 0 && tree.isCollapsed(treePath) && 
	           	treeNodeData.focusCount ==0){
	           	setBackgroundNonSelectionColor(tree.getBackground());
	        }
	    	
	        //a collapsed node with a badge shows the alert icon
	        if(tree.isCollapsed(treePath) && treeNodeData.expandCount > 0){
	        	setClosedIcon(ItemTree.emptyIcon);
	    	}    
	        
	        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
	        return this;
	    }
	    
	    setLeafIcon(treeNodeData.leafIcon);
	        
	    setToolTipText(decodeString("") + treeNodeData.tooltip);
        }
        
        //get the renderer component UI for display [return java.awt.Component]
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        
        return this;
    }

	private static String decodeString(String parameter)
  { 
    char[] cArray = parameter.toCharArray();
    int n = cArray.length;
    int index = 0;
    // XOR each character with a key cycling over five values;
    while (index < n) {
      cArray[index] ^=
        (
          (index%5==0)?0x43:
          ((index%5==1)?0x48:
          ((index%5==2)?0x1b:
          ((index%5==3)?0xd:
          0x55)))
        );
      index++;
    }
    return (new String(cArray));
}
}
