package com.ixravik.ui.panel.tree;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import com.ixravik.d.d.a.combo.ItemComboBox;
import com.ixravik.ui.panel.ItemButtonListener;

/** Pressing the check tree's leaves and categories publishes the checked names to the item combo. */
public class TreePanelTest {

	private static void press(TreePanel panel, DefaultMutableTreeNode node) {
		panel.tree.setSelectionPath(new TreePath(node.getPath()));
		for (MouseListener l : panel.tree.getMouseListeners())
			if (l instanceof TreeMouseHandler)
				l.mousePressed(new MouseEvent(panel.tree, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
	}

	@Test
	public void checkedLeavesAndAddedNamesGoToTheItemCombo() {
		ItemComboBox combo = new ItemComboBox();
		ItemButtonListener.items.clear();
		TreePanel panel = new TreePanel();
		panel.loadItems(new Vector(Arrays.asList("red", "green", "blue")));
		DefaultMutableTreeNode category = (DefaultMutableTreeNode) panel.rootNode.getChildAt(0);
		assertEquals(3, category.getChildCount());
		// the press that follows the category's expansion only clears the panel's flag
		panel.tree.expandPath(new TreePath(category.getPath()));
		press(panel, category);
		assertEquals(0, combo.getItemCount());

		press(panel, (DefaultMutableTreeNode) category.getChildAt(1));
		assertEquals(Arrays.asList("green"), combo.getAllItems());

		ItemButtonListener.items.add("typed");
		press(panel, category);
		assertEquals(Arrays.asList("red", "green", "blue", "typed"), combo.getAllItems());

		press(panel, category);
		assertEquals(Arrays.asList("typed"), combo.getAllItems());
		ItemButtonListener.items.clear();
	}
}
