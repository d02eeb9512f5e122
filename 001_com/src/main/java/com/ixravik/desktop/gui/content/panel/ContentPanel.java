package com.ixravik.desktop.gui.content.panel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import com.ixravik.app.view.table.PanelRegistry;
import com.ixravik.app.view.table.TablePanel;

/**
 * The results tab of menu.MainFrame: the table a finished request's row is
 * written into (date, name, report link, status; core.data.request.submit.ResultTableWriter).
 */
public class ContentPanel extends JPanel {

	public ContentPanel() {
		super(new BorderLayout());
		TablePanel results = new TablePanel();
		results.buildTable(new String[] { "", "", "", "" });
		PanelRegistry.getInstance().secondaryPanel = results;
		add(results, BorderLayout.CENTER);
	}
}
