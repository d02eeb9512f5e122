package com.ixravik.app.gui.tabs;

import javax.swing.JTabbedPane;

import com.ixravik.d.a.panel.WrapperPanel;
import com.ixravik.t.ui.main.MainSplitPanel;

/**
 * Tabbed centre of app.gui.frame.MainFrame: the main split panel and the
 * wrapped record panel (as t.a.tabs.TabbedPanel is for t.a.h.MainFrame).
 */
public class TabbedContent extends JTabbedPane {

	public TabbedContent() {
		addTab("", null, new MainSplitPanel(), "");
		addTab("", null, new WrapperPanel(), "");
	}
}
