package com.ixravik.x.report;

import java.util.Vector;

/** The viewer's rows: fields are answered by position (COLUMN_0, COLUMN_1, ...). */
public class ReportDataSource extends com.ixravik.report.ReportDataSource {

	public ReportDataSource(String title, Vector rows, String path) {
		super(title, rows, path, null);
	}
}
