package com.ixravik.report.table;

import java.util.Vector;

/**
 * Compares two reads of rows by their first column (ColumnMatcher): merge
 * gives the names found in either read, diff those found in one read only.
 */
public class VectorComparer {

	public Vector merge(Vector oldRows, Vector newRows) {
		ColumnMatcher matcher = compare(oldRows, newRows);
		return new TableBuilder(matcher.both).buildTablesFrom(diff(matcher));
	}

	public Vector diff(Vector oldRows, Vector newRows) {
		return new TableBuilder().buildTablesFrom(diff(compare(oldRows, newRows)));
	}

	private Vector diff(ColumnMatcher matcher) {
		Vector names = new Vector(matcher.onlyOld);
		names.addAll(matcher.onlyNew);
		return names;
	}

	private ColumnMatcher compare(Vector oldRows, Vector newRows) {
		ColumnMatcher matcher = new ColumnMatcher(0);
		matcher.compare(oldRows, newRows);
		return matcher;
	}
}
