package com.ixravik.core.report.source;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRField;

/**
 * The rows of a report (d.c.query.ReportBuilder): each row in turn, and in it
 * the cell a field names by position, COLUMN_0 for the first.
 */
public class TableDataSource implements JRDataSource {

	public String template;
	public String title;
	private Object[][] rows;
	private int row = -1;

	public TableDataSource(String template, String title, Object[][] rows) {
		this.template = template;
		this.title = title;
		this.rows = rows;
	}

	public boolean next() {
		return rows != null && ++row < rows.length;
	}

	public Object getFieldValue(JRField field) {
		String name = field.getName();
		int column = Integer.parseInt(name.substring(name.lastIndexOf('_') + 1));
		return column < rows[row].length ? rows[row][column] : null;
	}
}
