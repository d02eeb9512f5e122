package com.ixravik.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import db.TestDatabase;

public class DatabaseTest {

	@Before
	public void stock() throws Exception {
		TestDatabase.run("DROP TABLE stock IF EXISTS", "CREATE TABLE stock (name VARCHAR(20), qty INT)",
				"INSERT INTO stock VALUES ('nut', 4)", "INSERT INTO stock VALUES ('bolt', 9)");
	}

	@Test
	public void queryGivesTheValuesOfEachColumn() {
		assertEquals(Arrays.asList(Arrays.asList("bolt", "nut"), Arrays.asList("9", "4")),
				Database.getInstance().query("SELECT name, qty FROM stock ORDER BY name"));
	}

	@Test
	public void aTransposedQueryGivesEveryRow() {
		assertEquals(Arrays.asList(Arrays.asList("bolt", "9"), Arrays.asList("nut", "4")),
				Database.getInstance().queryTransposed("SELECT name, qty FROM stock ORDER BY name"));
	}

	// The statement's SQL words are hidden strings; the database names the statement it refuses.
	@Test
	public void eachInsertSendsOnlyItsOwnValuesAndColumns() throws Exception {
		Database db = Database.getInstance();
		String errors = TestDatabase.printedErrors(() -> {
			db.insert("t", values("x"), values("a"));
			db.insert("t", values("y"), values("b"));
		});
		assertTrue(errors, errors.contains("in statement [txa]"));
		assertTrue(errors, errors.contains("in statement [tyb]"));
	}

	private static Vector values(String... values) {
		return new Vector(Arrays.asList(values));
	}
}
