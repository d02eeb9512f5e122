package com.ixravik.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import db.TestDatabase;

public class DatabaseManager2Test {

	@Before
	public void items() throws Exception {
		TestDatabase.run("DROP TABLE item IF EXISTS", "CREATE TABLE item (name VARCHAR(20))");
	}

	@Test
	public void insertsRowsAndReadsThemBack() throws Exception {
		DatabaseManager2 db = DatabaseManager2.getInstance();

		db.execute("INSERT INTO item VALUES ('pen')");
		db.execute("INSERT INTO item VALUES ('ink')");

		assertEquals(Arrays.asList("ink", "pen"), db.queryFirstColumn("SELECT name FROM item ORDER BY name"));
	}

	@Test
	public void readsEachColumnsValuesBack() throws Exception {
		DatabaseManager2 db = DatabaseManager2.getInstance();

		db.execute("INSERT INTO item VALUES ('pen')");
		db.execute("INSERT INTO item VALUES ('ink')");

		assertEquals(Arrays.asList(Arrays.asList("ink", "pen")), db.queryRows("SELECT name FROM item ORDER BY name"));
	}

	// The statement's SQL words are hidden strings; the database names the statement it refuses.
	@Test
	public void eachInsertRowSendsOnlyItsOwnColumnsAndValues() throws Exception {
		DatabaseManager2 db = DatabaseManager2.getInstance();
		String errors = TestDatabase.printedErrors(() -> {
			db.insertRow("t", values("a"), values("x"));
			db.insertRow("t", values("b"), values("y"));
		});
		assertTrue(errors, errors.contains("in statement [tax]"));
		assertTrue(errors, errors.contains("in statement [tby]"));
	}

	private static Vector values(String... values) {
		return new Vector(Arrays.asList(values));
	}
}
