package com.ixravik.w.report;

import java.util.Vector;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

/**
 * The rows of a w.report template, each a Vector of cells (report.ReportDataSource:
 * the field COLUMN_n is the n-th cell). It stands behind ReportDataSource's
 * licence check: a source that check has emptied gives no rows.
 */
public class VectorDataSource extends ReportDataSource {

	public String[] headers;
	com.ixravik.report.ReportDataSource rowSource;

	public VectorDataSource(String title, Vector rows, String path) {
		super(title, rows, path);
		if (currentRow != null) {
			rowSource = new com.ixravik.report.ReportDataSource(title, rows, path, null);
		}
	}

	public boolean next() throws JRException {
		return rowSource != null && rowSource.next();
	}

	public Object getFieldValue(JRField field) throws JRException {
		return rowSource.getFieldValue(field);
	}
}
