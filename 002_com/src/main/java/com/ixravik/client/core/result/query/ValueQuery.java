package com.ixravik.client.core.result.query;

import db.DbConnector;

/** A query whose answer is one value: the last non-empty cell of its result. */
public class ValueQuery {

	private Object value;

	public ValueQuery(String name) {
	}

	public void run(DbConnector database, String query, String column) {
		value = database.queryFirstValue(query);
	}

	public Object getValue() {
		return value;
	}
}
