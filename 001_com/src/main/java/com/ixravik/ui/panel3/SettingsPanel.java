/*
 * Tree panel that fills itself from Hub.getItems() when it is constructed.
 */
package com.ixravik.ui.panel3;

import com.ixravik.tree.ui.TreePanel;
import com.ixravik.service.Hub;

import java.util.Vector;

public class SettingsPanel extends TreePanel {

	public static SettingsPanel instance;
	
	public Vector items;

	public SettingsPanel() {
		super();
		// Set before loading, so code reached from populateTree can already get this panel through
		// getInstance.
		instance = this;
		loadSettings();
	}

	public void loadSettings() {
		populateTree(Hub.getItems());
	}

	public static SettingsPanel getInstance() {
		return instance;
	}

}
