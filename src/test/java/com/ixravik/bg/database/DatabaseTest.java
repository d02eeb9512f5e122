package com.ixravik.bg.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import db.TestDatabase;

public class DatabaseTest {

	// Database reads the switch its helper declares: while it is set no instance is made.
	@Test
	public void connectsOnFirstUseUnlessTheHelpersAreSwitchedOff() throws Exception {
		TestDatabase.run("DROP TABLE tag IF EXISTS", "CREATE TABLE tag (name VARCHAR(20))",
				"INSERT INTO tag VALUES ('red')");
		DatabaseHelper.disableEverything = true;
		try {
			assertNull(Database.getInstance(""));
		} finally {
			DatabaseHelper.disableEverything = false;
		}
		assertEquals(Collections.singletonList(Arrays.asList("red")),
				Database.getInstance("").queryRowStrings("SELECT name FROM tag"));
	}

	// Each column is read again from the first row, so the statement must scroll.
	@Test
	public void eachRecordOfAQueryIsRead() throws Exception {
		TestDatabase.run("DROP TABLE tag IF EXISTS", "CREATE TABLE tag (name VARCHAR(20), rank INT)",
				"INSERT INTO tag VALUES ('red', 1)", "INSERT INTO tag VALUES ('blue', 2)");
		assertEquals(Arrays.asList(Arrays.asList("red", "1"), Arrays.asList("blue", "2")),
				new Database("").queryRecords("SELECT name, rank FROM tag ORDER BY rank"));
	}
}
