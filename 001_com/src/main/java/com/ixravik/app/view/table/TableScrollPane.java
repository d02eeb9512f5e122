/*
 * Wraps a JTable over a new DataTableModel in a scroll pane and attaches a RowClickListener to it.
 * A nonzero TypedValue.count then sets TablePanel.ready to the opposite of its value at entry.
 */
package com.ixravik.app.view.table;

import com.ixravik.message.TypedValue;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class TableScrollPane extends JScrollPane {

    public DataTableModel model;
    public JTable         table;

    JScrollPane scrollPane;

    public TableScrollPane(String[] columns) {
        super();
        boolean ready = TablePanel.ready;

        model = new DataTableModel(columns);
        table = new JTable(model);

        table.addMouseListener(new RowClickListener(this));
        table.setPreferredScrollableViewportSize(new Dimension(500, 70));

        setViewportView(table);

        boolean wasTrue = ready;
        if (TypedValue.count != 0) {
            TablePanel.ready = !wasTrue;
        }
    }
}
