package com.ixravik.ui.settings.tree;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import com.ixravik.h.c.a.combo.ItemComboBox;
import com.ixravik.ui.settings.ItemMouseListener;

/** The settings check tree publishes its checked names and the saved ones to its item combo. */
public class TreePanelTest {

	private static void press(TreePanel panel) {
		for (MouseListener l : panel.tree.getMouseListeners())
			if (l instanceof TreeMouseHandler)
				l.mousePressed(new MouseEvent(panel.tree, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
	}

	@Test
	public void checkedNamesAndSavedNamesGoToTheItemCombo() {
		ItemComboBox combo = new ItemComboBox();
		TreePanel panel = new TreePanel();
		panel.rebuild(new Vector(Arrays.asList("one", "two")));
		DefaultMutableTreeNode category = (DefaultMutableTreeNode) panel.rootNode.getChildAt(0);
		ItemMouseListener.savedNames.add("kept");

		panel.tree.expandPath(new TreePath(category.getPath()));
		press(panel);
		assertEquals(0, combo.getItemCount());
		panel.tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) category.getChildAt(0)).getPath()));
		press(panel);

		assertEquals(Arrays.asList("one", "kept"), combo.getItems());
		ItemMouseListener.savedNames.clear();
	}
}
