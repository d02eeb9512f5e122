package com.ixravik.desktop.core.selection.table;

import com.ixravik.app.view.table.PanelRegistry;
import com.ixravik.app.view.table.TablePanel;

/**
 * The request table at the bottom of menu.MainFrame: one row per request, eight
 * columns (column 2 its time, 6 done, 7 the countdown). Its column names are
 * hidden strings, "" here.
 */
public class ResultTableView {

	public static TablePanel getInstance() {
		PanelRegistry registry = PanelRegistry.getInstance();
		if (registry.panel == null) {
			registry.panel = new TablePanel();
			registry.panel.buildTable(new String[] { "", "", "", "", "", "", "", "" });
		}
		return registry.panel;
	}
}
