package com.ixravik.gui.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ImagePanelTest {

	// The colour lists' marker entries change the background colour during the lookup;
	// the panel still shows the colour that the lookup gives.
	@Test
	public void thePanelShowsTheColourOfTheName() {
		ImagePanel panel = new ImagePanel();
		panel.setColorByName("unknown");
		assertEquals(panel.backgroundColor, panel.getBackground());
	}
}
