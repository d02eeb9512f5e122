/*
 * Fills a one-cell grid with the shared view from ConfigRecordStore.getInstance(), so that view
 * stretches over the whole panel.
 */
package com.ixravik.d.a.panel;

import com.ixravik.t.d.a.store.ConfigRecordStore;

import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * Panel that holds the records' content panel (ConfigRecordStore).
 */
public class ContentPanel extends JPanel {

    public com.ixravik.t.a.table.ContentPanel view;

    public ContentPanel() {
        super();
        setLayout(new GridLayout(1, 1));
        view = ConfigRecordStore.getInstance();
        add(view);
    }
}
