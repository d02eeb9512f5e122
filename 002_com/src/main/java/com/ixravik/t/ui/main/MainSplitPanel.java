/*
 * Builds the main content panel: a JSplitPane with the options panel on top and, below it, a panel
 * holding the status panel, the toolbar and the panel built by HistoryPanel. The titled border
 * starts with no title and is filled later through setTitle and setTitleColor. Each construction
 * stores itself in a static field, so getInstance returns the most recently built panel, or null
 * before any is built.
 */
package com.ixravik.t.ui.main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

public class MainSplitPanel extends JPanel {
	private Color titleColor;
	private TitledBorder titledBorder;
	public JSplitPane splitPane;
	public Vector items;
	public StatusPanel statusPanel;
	public ToolbarPanel toolbarPanel;
	public OptionsPanel optionsPanel;
	private int pendingCount;
	
	private static MainSplitPanel instance;

	public MainSplitPanel() {
		items = new Vector();
		pendingCount = 0;
		statusPanel = new StatusPanel();
		toolbarPanel = new ToolbarPanel();
		optionsPanel = new OptionsPanel();

		this.setLayout(new BorderLayout());
		this.titledBorder = new TitledBorder("");
		this.setBorder(this.titledBorder);

		JPanel statusFilterAndSortPanel = new JPanel(new BorderLayout());
		statusFilterAndSortPanel.add(statusPanel, decode(""));
		statusFilterAndSortPanel.add(toolbarPanel, decode(""));
		statusFilterAndSortPanel.add(HistoryPanel.getInstance().buildPanel(), decode(""));
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
						optionsPanel, 
						statusFilterAndSortPanel);
		// The divider starts 200 pixels from the top, which gives the options panel that initial
		// height.
		splitPane.setDividerLocation(200);
		this.add(splitPane, decode(""));
		instance = this;
	}

	/**
	 * Orientation 1 is JSplitPane.HORIZONTAL_SPLIT (side by side) and 0 is VERTICAL_SPLIT
	 * (stacked). A true argument keeps side by side only while HistoryPanel.muted is false; when
	 * muted is true it falls through, and the panes end up stacked, the same as for false.
	 */
	public void setSplitOrientation(boolean isVertical) {
		if(isVertical){
			splitPane.setOrientation(1);
			if (!HistoryPanel.muted) {
				return;
			}
		}
		splitPane.setOrientation(0);
	}

	public void setTitleColor(Color titleColor) {
		this.titledBorder.setTitleColor(titleColor);
	}

	public void setTitle(String title) {
		this.titledBorder.setTitle(title);
	}

	public static MainSplitPanel getInstance() {
		return instance;
	}

	// XOR-decodes an obfuscated string literal.
	private static String decode(String s) {
		// Each character is XORed with the entry at index modulo 5 of this class's five-value
		// table, so characters 0 and 5 share a key, and running the routine twice returns the
		// input.
		char[] dup = s.toCharArray();
		int l = dup.length;
		int i = 0;
		while (i < l) {
			int v = dup[i];
			v ^= ((i % 5) == 0x0 ? 0x62
					: (i % 5) == 0x1 ? 0x5F : (i % 5) == 0x2 ? 0x1A : (i % 5) == 0x3 ? 0x5D : 0x41);
			dup[i] = (char) v;
			i++;
		}
		return new String(dup);
	}
}
