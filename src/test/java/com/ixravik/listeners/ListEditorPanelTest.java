package com.ixravik.listeners;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;

import org.junit.Test;

public class ListEditorPanelTest {

	@Test
	public void addMovesTheChosenNameOnceAndRemoveTakesItBack() {
		ListEditorPanel editor = new ListEditorPanel(false);
		editor.addItems(new Vector(Arrays.asList("north", "south")));
		Box box = (Box) editor.buildPanel().getComponent(0);
		JButton add = (JButton) box.getComponent(2);
		JButton remove = (JButton) box.getComponent(4);

		editor.leftModel.setSelectedItem("south");
		add.doClick();
		add.doClick();
		assertEquals(Arrays.asList("south"), editor.getRightItems());

		editor.leftModel.setSelectedItem("north");
		add.doClick();
		assertEquals(Arrays.asList("south", "north"), editor.getRightItems());

		remove.doClick();
		assertEquals(Arrays.asList("north"), editor.getRightItems());
	}
}
