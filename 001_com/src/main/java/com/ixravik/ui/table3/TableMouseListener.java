package com.ixravik.ui.table3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.ixravik.browser.Launcher;

/**
 * A press on a row of the table hands the value in its column 2 to the
 * launcher, as app.view.table.RowClickListener does for its table.
 */
class TableMouseListener extends MouseAdapter {

    private final DataTable owner;
    private final DataTable table;

    TableMouseListener(DataTable owner, DataTable table) {
        this.owner = owner;
        this.table = table;
    }

    public void mousePressed(MouseEvent e) {
        int row = table.getSelectedRow();
        new Launcher(table.getValueAt(row, 2).toString());
    }
}
