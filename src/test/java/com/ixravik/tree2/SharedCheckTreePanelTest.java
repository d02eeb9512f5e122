package com.ixravik.tree2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import com.ixravik.service.Hub;

/** The command window's check tree shows the names the program knows, unchecked, under one category. */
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
		Hub.items.clear();
	}
}
