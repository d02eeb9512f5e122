package com.ixravik.report.table;

import java.util.Vector;

/**
 * Gathers the rows of a report table: the rows it is made with, then the rows
 * handed to buildTablesFrom. A value that is no row becomes a row of one cell.
 */
public class TableBuilder {

	Vector items = new Vector();

	public TableBuilder() {
	}

	public TableBuilder(Vector items) {
		this.items = items;
	}

	public Vector buildTablesFrom(Vector rows) {
		Vector tables = new Vector();
		addRows(tables, items);
		addRows(tables, rows);
		return tables;
	}

	public Vector buildTables() {
		return buildTablesFrom(new Vector());
	}

	public Vector selectRowsAll() {
		return buildTables();
	}

	private void addRows(Vector tables, Vector rows) {
		for (int i = 0; i < rows.size(); i++) {
			Object row = rows.elementAt(i);
			if (!(row instanceof Vector)) {
				Vector cell = new Vector();
				cell.addElement(row);
				row = cell;
			}
			tables.addElement(row);
		}
	}
}
