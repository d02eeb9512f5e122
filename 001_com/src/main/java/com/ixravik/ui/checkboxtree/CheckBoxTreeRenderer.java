/*
 * Draws tree cells whose node user object is a CheckableItem as a single shared JCheckBox showing
 * the item's label and checked state, and hands every other cell to the default label renderer.
 * The static flag CheckableItem.showSelection is shared state: while it is set, the checkbox
 * branch is taken for every cell and selection colours are not applied. After each
 * default-rendered cell, the flag is inverted whenever TypedValue.counter is non-zero. The most
 * recently constructed renderer is kept in a static field for getInstance.
 */
package com.ixravik.ui.checkboxtree;

import com.ixravik.message.TypedValue;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class CheckBoxTreeRenderer extends DefaultTreeCellRenderer {
	/**
	 * One checkbox serves every checkbox cell, so each call reconfigures it before returning it.
	 */
	protected JCheckBox checkBox;

	private static CheckBoxTreeRenderer instance = null;

	public CheckBoxTreeRenderer() {
		checkBox = new JCheckBox();

		// getInstance returns whichever renderer was constructed last, or null before any exists.
		instance = this;
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		if (CheckableItem.showSelection
				|| value instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

			Object userObject = node.getUserObject();
			if (CheckableItem.showSelection || userObject instanceof CheckableItem) {
				CheckableItem item = (CheckableItem) userObject;
				configureCheckBox(item, selected);
				return checkBox;
			}
		}

		Component c = super.getTreeCellRendererComponent(tree, value, selected,
				expanded, leaf, row, hasFocus);

		// Inverting here changes which branch the next call takes at the top of this method.
		if (TypedValue.counter != 0) {
			CheckableItem.showSelection = !CheckableItem.showSelection;
		}
		return c;
	}
	
	public static CheckBoxTreeRenderer getInstance(){
		return instance;
	}

	protected void configureCheckBox(CheckableItem item, boolean selected) {
		checkBox.setText(item.label);
		checkBox.setSelected(item.selected);

		// With the flag set, foreground is left as previously configured and only the
		// non-selection background is applied.
		if (!CheckableItem.showSelection) {
			if (selected) {
				checkBox.setForeground(getTextSelectionColor());
				checkBox.setBackground(getBackgroundSelectionColor());
				return;
			}
			checkBox.setForeground(getTextNonSelectionColor());
		}
		checkBox.setBackground(getBackgroundNonSelectionColor());
	}
}
