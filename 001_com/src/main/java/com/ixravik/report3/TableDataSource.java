package com.ixravik.report3;

import java.util.Vector;

/** The rows of the table report (ListDataSource). */
public class TableDataSource extends ListDataSource {

	public TableDataSource(String name, Vector rows, String path) {
		super(name, rows, path);
	}
}
