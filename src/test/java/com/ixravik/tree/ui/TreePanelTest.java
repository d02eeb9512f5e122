package com.ixravik.tree.ui;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

import com.ixravik.t.d.a.combo.ItemComboBox;

public class TreePanelTest {

	private TreePanel panel;
	private DefaultMutableTreeNode group;

	@Before
	public void buildTree() {
		new ItemComboBox();
		panel = new TreePanel();
		panel.populateTree(new Vector(Arrays.asList("alpha", "beta", "gamma")));
		group = (DefaultMutableTreeNode) panel.root.getChildAt(0);
		panel.getTree().expandPath(new TreePath(group.getPath()));
		TreePanel.setExpanded(panel, false);
	}

	private void press(DefaultMutableTreeNode node) {
		panel.getTree().setSelectionPath(new TreePath(node.getPath()));
		new TreeClickHandler(panel).mousePressed(new MouseEvent(panel.getTree(), MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
	}

	@Test
	public void checkingAnItemPublishesItIntoTheItemCombo() {
		press((DefaultMutableTreeNode) group.getChildAt(1));
		assertEquals(Arrays.asList("beta"), ItemComboBox.getInstance().getAllItems());

		press((DefaultMutableTreeNode) group.getChildAt(1));
		assertEquals(0, ItemComboBox.getInstance().getItemCount());
	}

	@Test
	public void checkingAGroupChecksAllItsItems() {
		press(group);
		assertEquals(Arrays.asList("alpha", "beta", "gamma"), ItemComboBox.getInstance().getAllItems());
	}

	@Test
	public void pressingTheRootTogglesNothing() {
		press(panel.root);
		assertEquals(0, ItemComboBox.getInstance().getItemCount());
	}

	@Test
	public void aPressRightAfterExpandingTogglesNothing() {
		panel.getTree().collapsePath(new TreePath(group.getPath()));
		panel.getTree().expandPath(new TreePath(group.getPath()));
		press((DefaultMutableTreeNode) group.getChildAt(0));
		assertEquals(0, ItemComboBox.getInstance().getItemCount());
	}
}
