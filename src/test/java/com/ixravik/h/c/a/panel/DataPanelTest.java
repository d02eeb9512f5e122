package com.ixravik.h.c.a.panel;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.swing.tree.TreeNode;

import org.junit.Test;

import com.ixravik.service.Hub;

public class DataPanelTest {

	// The data panel's tree holds the hub's names under its one category.
	@Test
	public void theTreeShowsTheHubsNames() {
		Hub.items.addAll(Arrays.asList("alpha", "beta"));
		try {
			TreeNode category = new DataPanel().rootNode.getChildAt(0);
			assertEquals(2, category.getChildCount());
			assertEquals("beta", category.getChildAt(1).toString());
		} finally {
			Hub.items.clear();
		}
	}
}
