/*
 * Renders tree rows whose node holds a TreeItem as one reused JCheckBox showing the item's label
 * and checked flag in the tree's selection colors; all other rows go to the default label
 * renderer. The checkbox path is taken only while TreeItem.hitCount is zero, and the default path
 * raises that counter whenever TypedValue.count is nonzero. The static field keeps the most
 * recently constructed renderer for getInstance.
 */
package com.ixravik.ui.checkbox;

import com.ixravik.message.TypedValue;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class CheckBoxCellRenderer extends DefaultTreeCellRenderer {
    /**
     * One checkbox serves every row, so configure must reset text, state and colors on each call.
     */
    protected JCheckBox checkBox;
    private static CheckBoxCellRenderer instance=null;

    public CheckBoxCellRenderer() {
         checkBox = new JCheckBox();
         instance = this;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        Object obj = value;
        // Once TreeItem.hitCount is nonzero, every row falls through to the default renderer.
        if(TreeItem.hitCount==0) {
	        if (obj instanceof DefaultMutableTreeNode) {
	            DefaultMutableTreeNode cbn = (DefaultMutableTreeNode) obj;
	             obj = cbn.getUserObject();
	             if (obj instanceof TreeItem) {
	                 TreeItem cb = (TreeItem) obj;
	                 configure(cb, selected);
	                 return checkBox;
	             }
	        }
        }
        Component renderer = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        if (TypedValue.count != 0)
            ++ TreeItem.hitCount;
        return renderer;
    }
    public static CheckBoxCellRenderer getInstance(){
    	return instance;
    }
    protected void configure(TreeItem cb, boolean selected) {
         checkBox.setText(cb.label);
         checkBox.setSelected(cb.checked);
         if (selected) {
             checkBox.setForeground(getTextSelectionColor());
             checkBox.setBackground(getBackgroundSelectionColor());
             return;
        } else {
             checkBox.setForeground(getTextNonSelectionColor());
         }
 	checkBox.setBackground(getBackgroundNonSelectionColor());
    }
}
