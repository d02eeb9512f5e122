package com.ixravik;

/**
 * Projections of a QueryBuilder's rows: the row count is the only one.
 */
public class Projections {

	public static final String ROW_COUNT = "count(*)";

	public static String rowCount() {
		return ROW_COUNT;
	}
}
