package com.ixravik.h.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import db.TestDatabase;

public class QueryResultTest {

	@Test
	public void aFailingQueryLeavesNoValuesAndPrintsItsError() throws Exception {
		QueryResult[] result = new QueryResult[1];
		String errors = TestDatabase.printedErrors(() -> {
			result[0] = new QueryResult("", null);
			result[0].runQuery("SELECT * FROM NO_SUCH_HISTORY");
		});

		assertEquals(0, result[0].values.length);
		assertTrue(errors.contains("NO_SUCH_HISTORY"));
	}
}
