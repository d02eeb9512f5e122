package com.ixravik.table.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.util.Hashtable;

import org.junit.Test;

public class ProgressCellRendererTest {

	@Test
	public void paintsTheBarInTheColourOfTheHighestThresholdBelowItsValue() {
		ProgressCellRenderer renderer = new ProgressCellRenderer(0, 100);
		Hashtable colours = new Hashtable();
		colours.put(Integer.valueOf(80), Color.RED);
		colours.put(Integer.valueOf(0), Color.GREEN);
		colours.put(Integer.valueOf(50), Color.YELLOW);
		renderer.setColorMap(colours);

		renderer.getTableCellRendererComponent(null, Integer.valueOf(60), false, false, 0, 0);
		assertEquals(Color.YELLOW, renderer.getForeground());
		assertEquals(60, renderer.getValue());

		renderer.getTableCellRendererComponent(null, "90", false, false, 0, 0);
		assertEquals(Color.RED, renderer.getForeground());

		renderer.getTableCellRendererComponent(null, "soon", false, false, 0, 0);
		assertEquals(0, renderer.getValue());
		assertEquals(Color.RED, renderer.getForeground());
	}
}
