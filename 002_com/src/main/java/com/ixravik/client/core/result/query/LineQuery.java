package com.ixravik.client.core.result.query;

import java.util.Vector;

import db.DbConnector;

/** A query whose answer is a list: every value of its result, column by column. */
public class LineQuery {

	private Vector rows = new Vector();

	public LineQuery(String name) {
	}

	public void run(DbConnector database, String query) {
		rows = database.queryValues(query);
	}

	public Object[] getRows() {
		return rows.toArray();
	}
}
