package com.ixravik.t.ui.main;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;

import org.junit.Test;

public class HistoryPanelTest {

	@Test
	public void addMovesTheChosenEntryOnceAndRemoveTakesItBack() {
		HistoryPanel history = new HistoryPanel(false);
		history.addItems(new Vector(Arrays.asList("north", "south")));
		Box box = (Box) history.buildPanel().getComponent(0);
		JButton add = (JButton) box.getComponent(2);
		JButton remove = (JButton) box.getComponent(4);

		history.leftModel.setSelectedItem("south");
		add.doClick();
		add.doClick();
		assertEquals(Arrays.asList("south"), history.getItems());

		history.leftModel.setSelectedItem("north");
		add.doClick();
		assertEquals(Arrays.asList("south", "north"), history.getItems());

		remove.doClick();
		assertEquals(Arrays.asList("north"), history.getItems());
	}
}
