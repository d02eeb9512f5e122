package com.ixravik.text;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import db.TestDatabase;

public class DatabaseHelperTest {

	@Test
	public void insertsRowsAndReadsThemBack() throws Exception {
		TestDatabase.run("DROP TABLE city IF EXISTS", "CREATE TABLE city (name VARCHAR(20), people INT)");
		DatabaseHelper helper = new DatabaseHelper("");

		assertEquals(1, helper.executeUpdateCount("INSERT INTO city VALUES ('Oslo', 700)"));
		assertEquals(1, helper.executeUpdateCount("INSERT INTO city VALUES ('Bergen', 290)"));

		assertEquals(Arrays.asList("Bergen", "Oslo", "290", "700"),
				helper.queryList("SELECT name, people FROM city ORDER BY name"));
		assertEquals(2, helper.fetchRows("SELECT name FROM city").size());
		assertEquals(1, helper.executeUpdateCount("INSERT INTO city VALUES ('Molde', 30)"));
	}
}
