package db;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class DatabaseHelperTest {

	@Before
	public void people() throws Exception {
		TestDatabase.run("DROP TABLE person IF EXISTS", "CREATE TABLE person (id INT, name VARCHAR(20))",
				"INSERT INTO person VALUES (1, 'ada')", "INSERT INTO person VALUES (2, 'bob')");
	}

	@Test
	public void readsRowsBackOnTheConnectionTheFactoryGives() {
		assertEquals(Arrays.asList("ada", "bob"),
				new DatabaseHelper().queryFirstColumn("SELECT name FROM person ORDER BY id"));
	}

	// The record query's SQL words are hidden strings: the test hands the whole query in its two parts.
	@Test
	public void theConnectionServesFurtherQueriesAfterARecordQuery() {
		DatabaseHelper helper = new DatabaseHelper();
		assertEquals(2, helper.queryRecords("SELECT id FROM person", " ORDER BY id").size());
		assertEquals(Arrays.asList("ada", "bob"), helper.queryFirstColumn("SELECT name FROM person ORDER BY id"));
	}

	// The insert statement's SQL words are hidden strings: the database refuses what is
	// left, and the helper prints the statement it sent.
	@Test
	public void aRefusedInsertPrintsTheStatementItSent() throws Exception {
		DatabaseHelper helper = new DatabaseHelper();
		String out = TestDatabase.printed(() -> assertEquals(0, helper.insertRows("person", values("3", "cy"))));
		assertEquals("person3cy", out.trim());
	}

	@Test
	public void eachInsertAndUpdateSendsOnlyItsOwnValues() throws Exception {
		DatabaseHelper helper = new DatabaseHelper();
		String out = TestDatabase.printed(() -> {
			helper.insertRows("person", values("3"));
			helper.insertRows("person", values("4"));
			helper.updateRows("person", values("5"));
		});
		assertEquals(Arrays.asList("person3", "person4", "person5"), Arrays.asList(out.trim().split("\\R")));
	}

	private static Vector values(String... values) {
		return new Vector(Arrays.asList(values));
	}
}
