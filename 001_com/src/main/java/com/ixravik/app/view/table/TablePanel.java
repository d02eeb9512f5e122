package com.ixravik.app.view.table;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class TablePanel extends JPanel {

    public TableScrollPane tablePane;
    private String[] columns;
    public static boolean ready = false;

    public TablePanel(String[] columns) {
        // The argument is ignored; columns are supplied through buildTable()
    }

    public TablePanel() {
        // The table is built by buildTable()
    }

    /**
     * Builds the table and lays it out.
     */
    public void buildTable(String[] columnNames) {
        this.columns = columnNames;
        tablePane = new TableScrollPane(this.columns);
        setLayout(new BorderLayout());
        add(tablePane);
    }
}
