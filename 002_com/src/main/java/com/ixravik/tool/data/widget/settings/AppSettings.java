package com.ixravik.tool.data.widget.settings;

import com.ixravik.service.Hub;
import com.ixravik.t.ui.main.tree.TreePanel;

/**
 * The options tree of the main split panel: the hub's names under one
 * group, each with a check box (as ui.panel3.SettingsPanel is for 001).
 */
public class AppSettings extends TreePanel {
	private static AppSettings instance;

	public AppSettings() {
		super();
		instance = this;
		populateTree(Hub.getItems());
	}

	public static AppSettings getInstance() {
		return instance;
	}
}
