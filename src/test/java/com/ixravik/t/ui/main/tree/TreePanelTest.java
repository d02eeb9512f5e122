package com.ixravik.t.ui.main.tree;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

import com.ixravik.service.Hub;
import com.ixravik.tool.data.widget.settings.AppSettings;
import com.ixravik.ui.form.options.combo.ListComboBox;

public class TreePanelTest {

	private AppSettings options;
	private DefaultMutableTreeNode group;

	@Before
	public void buildTheOptionsTree() {
		new ListComboBox();
		Hub.items.clear();
		Hub.items.addAll(Arrays.asList("alpha", "beta", "gamma"));
		options = new AppSettings();
		group = (DefaultMutableTreeNode) options.rootNode.getChildAt(0);
		options.tree.expandPath(new TreePath(group.getPath()));
		TreePanel.setBusy(options, false);
	}

	private void press(DefaultMutableTreeNode node) {
		options.tree.setSelectionPath(new TreePath(node.getPath()));
		options.tree.dispatchEvent(new MouseEvent(options.tree, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
	}

	@Test
	public void aCheckedEntryReachesTheToolbarCombo() {
		press((DefaultMutableTreeNode) group.getChildAt(1));
		assertEquals(Arrays.asList("beta"), ListComboBox.getInstance().getItems());

		press((DefaultMutableTreeNode) group.getChildAt(1));
		assertEquals(0, ListComboBox.getInstance().getItemCount());
	}

	@Test
	public void checkingTheGroupChecksAllItsEntries() {
		press(group);
		assertEquals(Arrays.asList("alpha", "beta", "gamma"), ListComboBox.getInstance().getItems());
	}

	@Test
	public void aPressRightAfterExpandingTogglesNothing() {
		options.tree.collapsePath(new TreePath(group.getPath()));
		options.tree.expandPath(new TreePath(group.getPath()));
		press((DefaultMutableTreeNode) group.getChildAt(0));
		assertEquals(0, ListComboBox.getInstance().getItemCount());
	}
}
