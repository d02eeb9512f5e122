package com.ixravik.report3;

import java.util.Vector;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import com.ixravik.report.ReportDataSource;

/**
 * The rows of a report3 template, each a Vector of cells (report.ReportDataSource:
 * the field COLUMN_n is the n-th cell). It stands behind NullDataSource's
 * licence check: a source that check has emptied gives no rows.
 */
public class ListDataSource extends NullDataSource {

	ReportDataSource rowSource;

	public ListDataSource(String name, Vector rows, String path) {
		super(name, rows, path);
		if (context != null) {
			rowSource = new ReportDataSource(name, rows, path, null);
		}
	}

	public boolean next() throws JRException {
		return rowSource != null && rowSource.next();
	}

	public Object getFieldValue(JRField field) throws JRException {
		return rowSource.getFieldValue(field);
	}
}
