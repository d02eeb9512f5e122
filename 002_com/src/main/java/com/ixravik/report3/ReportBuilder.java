package com.ixravik.report3;

import java.util.Vector;

import com.ixravik.report.table.TableBuilder;

/** 002's name of report.table.TableBuilder: gathers the rows of a report table. */
public class ReportBuilder extends TableBuilder {

	public ReportBuilder() {
	}

	public ReportBuilder(Vector items) {
		super(items);
	}

	public Vector collectRows(Vector rows) {
		return buildTablesFrom(rows);
	}

	public Vector buildRows() {
		return buildTables();
	}

	public Vector buildEntries() {
		return selectRowsAll();
	}
}
