package com.ixravik.table3;

import java.util.Vector;

import com.ixravik.data.database.Database;

/** The catalog table of ui.panel2.TablePanel: ui.table3.DataTable under the names that panel uses. */
public class DataTable extends com.ixravik.ui.table3.DataTable {
	public Object[][] tableData = null;
	public Database database = null;

	public void initialize() {
		rowData = tableData;
		refreshModel();
	}

	public void setData(Vector row) {
		addVectorRow(row);
	}
}
