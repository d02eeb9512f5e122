package com.ixravik.d.a.panel;

import com.ixravik.app.core.components.window.ListPanel;
import com.ixravik.app.ui.table.TableView;

import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * Panel that holds the table view supplied by ListPanel.
 */
public class ContentPanel extends JPanel {

    public TableView view;

    public ContentPanel() {
        super();
        setLayout(new GridLayout(1, 1));
        view = ListPanel.getTableView();
        add(view);
    }
}
