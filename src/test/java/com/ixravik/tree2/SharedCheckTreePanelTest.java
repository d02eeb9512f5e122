package com.ixravik.tree2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import com.ixravik.service.Hub;

/** The command window's check tree shows the names the program knows, unchecked, under one category; a press on its root checks nothing. */
public class SharedCheckTreePanelTest {

	@Test
	public void showsTheKnownNamesUnchecked() {
		Hub.items.clear();
		Hub.items.addAll(Arrays.asList("echo", "true", "false"));

		SharedCheckTreePanel panel = new SharedCheckTreePanel();
		DefaultMutableTreeNode category = (DefaultMutableTreeNode) panel.root.getChildAt(0);
		assertEquals(1, panel.root.getChildCount());
		assertEquals(3, category.getChildCount());
		CheckItem last = (CheckItem) ((DefaultMutableTreeNode) category.getChildAt(2)).getUserObject();
		assertEquals("false", last.label);
		assertFalse(last.checked);

		// a press on the root, whose object is the tree's title, toggles nothing
		panel.tree.setSelectionPath(new TreePath(panel.root.getPath()));
		new MouseHandler(panel).mousePressed(new MouseEvent(panel.tree, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
		assertFalse(last.checked);
		Hub.items.clear();
	}
}
