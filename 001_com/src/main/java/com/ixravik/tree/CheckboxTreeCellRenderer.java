/*
 * Draws tree nodes whose user object is a CheckableItem as a single reused JCheckBox that shows
 * the item's label and checked state. All other nodes are drawn by DefaultTreeCellRenderer. When
 * CheckableItem.flag is true the checkbox path is forced, and when TypedValue.count is nonzero
 * each default render flips that flag. Each constructed renderer becomes the one returned by
 * getInstance.
 */
package com.ixravik.tree;

import com.ixravik.message.TypedValue;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class CheckboxTreeCellRenderer extends DefaultTreeCellRenderer {
	
	/**
	 * Every cell reuses this one component, reconfigured on each call, so a returned component is
	 * valid only until the next render.
	 */
	protected JCheckBox checkBox;
	
	//last created renderer, returned by getInstance
	private static CheckboxTreeCellRenderer instance = null;
	
	
	//used a new JCheckBox
	public CheckboxTreeCellRenderer() {
		checkBox = new JCheckBox();
		instance = this;
	}
	
	
	public Component getTreeCellRendererComponent(JTree tree,
			Object value,
			boolean selected,
			boolean expanded,
			boolean leaf,
			int row,
			boolean hasFocus) {
		
		boolean flag = CheckableItem.flag;
		
		if (flag || (value instanceof DefaultMutableTreeNode)) {
			
			Object obj = ((DefaultMutableTreeNode)value).getUserObject();
			
			if (flag || (obj instanceof CheckableItem)) {
				CheckableItem item = (CheckableItem)obj;
				
				configureCheckBox(item, selected);
				
				return checkBox;
			}
		}
		//else, returns value of the superclass
		Component superComponent = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// A nonzero counter flips the shared flag after each default render, which changes which
		// path the next cell takes.
		if (TypedValue.count != 0) {
			CheckableItem.flag = !flag;
		}
		return superComponent;
	}
	
	
	public static CheckboxTreeCellRenderer getInstance() {
		return instance;
	}
	
	//used to call and configure the checkbox
	protected void configureCheckBox(CheckableItem item, boolean selected) {
		
		// With the flag false, a selected row gets the selection colours and returns at once,
		// while an unselected row gets the non-selection foreground and background; with the flag
		// true, only the non-selection background is set.
		boolean flag = CheckableItem.flag;
		
		checkBox.setText(item.label);
		checkBox.setSelected(item.selected);
		
		if (!flag) {
			if (selected) {
				checkBox.setForeground(getTextSelectionColor());
				checkBox.setBackground(getBackgroundSelectionColor());
				if (!flag) {
					return;
				}
				TypedValue.count++;
			}
			checkBox.setForeground(getTextNonSelectionColor());
		}
			
		checkBox.setBackground(getBackgroundNonSelectionColor());
	
	}

}
