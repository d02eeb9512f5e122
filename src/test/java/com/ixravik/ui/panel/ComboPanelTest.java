package com.ixravik.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

import com.ixravik.d.d.a.combo.ItemComboBox;
import com.ixravik.ui.checkbox.TreeItem;

/** The item panels of ui.panel: the left-to-right picker, the remove button and the split check box. */
public class ComboPanelTest {

	@Test
	public void addCopiesTheLeftChoiceOnceAndRemoveTakesTheRightChoiceOut() {
		ComboPanel panel = new ComboPanel(false);
		panel.addItems(new Vector(Arrays.asList("alpha", "beta")));
		panel.buildPanel();
		AddItemListener add = new AddItemListener(panel);

		panel.leftModel.setSelectedItem("beta");
		add.actionPerformed(null);
		add.actionPerformed(null);
		panel.leftModel.setSelectedItem("alpha");
		add.actionPerformed(null);
		assertEquals(Arrays.asList("beta", "alpha"), panel.getRightItems());

		new RemoveItemListener(panel).actionPerformed(null);
		assertEquals(Arrays.asList("alpha"), panel.getRightItems());
	}

	@Test
	public void removeButtonDropsTheChosenNameAndUnchecksItsLeaf() {
		SettingsPanel settings = new SettingsPanel();
		settings.settings.loadItems(new Vector(Arrays.asList("north", "south")));
		DefaultMutableTreeNode category = (DefaultMutableTreeNode) settings.settings.rootNode.getChildAt(0);
		TreeItem south = (TreeItem) ((DefaultMutableTreeNode) category.getChildAt(1)).getUserObject();
		south.checked = true;
		ItemComboBox combo = new ItemComboBox();
		combo.addUniqueItems(new Vector(Arrays.asList("south")));
		ItemButtonListener.items.add("south");

		JButton remove = new JButton("");
		new ItemButtonListener().mouseClicked(new MouseEvent(remove, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));

		assertFalse(ItemButtonListener.items.contains("south"));
		assertFalse(south.checked);
		assertEquals(0, combo.getItemCount());
	}

	@Test
	public void splitCheckBoxTurnsTheOptionsSplit() {
		OptionsPanel options = new OptionsPanel();
		JCheckBox box = SettingsPanel.getInstance().splitBox;

		box.setSelected(true);
		new CheckBoxListener(SettingsPanel.getInstance()).actionPerformed(new ActionEvent(box, 0, ""));
		assertEquals(JSplitPane.HORIZONTAL_SPLIT, options.splitPane.getOrientation());

		box.setSelected(false);
		new CheckBoxListener(SettingsPanel.getInstance()).actionPerformed(new ActionEvent(box, 0, ""));
		assertEquals(JSplitPane.VERTICAL_SPLIT, options.splitPane.getOrientation());
		assertTrue(ToolbarPanel.getInstance().active);
	}
}
