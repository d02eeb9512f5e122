package com.ixravik.t.a.tabs;

import javax.swing.JTabbedPane;

import com.ixravik.client.ui.view.host.WrapperPanel;
import com.ixravik.listeners.MainSplitPanel;

/**
 * Tabbed centre of the main window: the main split panel and the hosted
 * content panel.
 */
public class TabbedPanel extends JTabbedPane {

	public TabbedPanel() {
		addTab("", null, new MainSplitPanel(), "");
		addTab("", null, new WrapperPanel(), "");
	}
}
