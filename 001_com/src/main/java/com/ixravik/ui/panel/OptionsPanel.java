package com.ixravik.ui.panel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * The SettingsPanel over the ToolbarPanel and the ComboPanel, in a split that
 * the settings check box turns (the twin of listeners.MainSplitPanel).
 */
public class OptionsPanel extends JPanel {

	public JSplitPane splitPane;
	private static OptionsPanel instance;

	public OptionsPanel() {
		JPanel lowerPanel = new JPanel(new BorderLayout());
		lowerPanel.add(new ToolbarPanel(), BorderLayout.CENTER);
		lowerPanel.add(new ComboPanel(true).buildPanel(), BorderLayout.SOUTH);
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new SettingsPanel(), lowerPanel);
		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
		instance = this;
	}

	public void setSplitVertical(boolean vertical) {
		splitPane.setOrientation(vertical ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT);
	}

	public static OptionsPanel getInstance() {
		return instance;
	}
}
