package com.ixravik.ui.panel;

import javax.swing.JPanel;

/** The first tab of menu.MainFrame's tabbed pane (minimal: the panel itself). */
public class MainPanel extends JPanel {
}
