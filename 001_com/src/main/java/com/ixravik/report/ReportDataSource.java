package com.ixravik.report;

import java.util.Vector;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

/**
 * The rows of a report: each row a Vector of cells. A field of the template is
 * answered by its name among the column names handed in, else by its position
 * (COLUMN_0, COLUMN_1, ...).
 */
public class ReportDataSource implements JRDataSource {

	public String source;
	public Vector rows;
	public String dataFile;
	public Vector columnNames;
	int index = -1;

	public ReportDataSource(String source, Vector rows, String dataFile, Vector columnNames) {
		this.source = source;
		this.rows = rows;
		this.dataFile = dataFile;
		this.columnNames = columnNames;
	}

	public boolean next() throws JRException {
		return rows != null && ++index < rows.size();
	}

	public Object getFieldValue(JRField field) throws JRException {
		Vector row = (Vector) rows.elementAt(index);
		String name = field.getName();
		int column = columnNames == null ? -1 : columnNames.indexOf(name);
		if (column < 0 && name.startsWith("COLUMN_")) {
			column = Integer.parseInt(name.substring(7));
		}
		if (column < 0) {
			throw new JRException("No column for the field " + name);
		}
		Object value = column < row.size() ? row.elementAt(column) : null;
		if (value != null && field.getValueClass() == String.class) {
			return value.toString();
		}
		return value;
	}
}
