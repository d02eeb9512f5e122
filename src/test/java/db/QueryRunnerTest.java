package db;

import static org.junit.Assert.assertEquals;

import java.util.Properties;
import java.util.Vector;

import org.junit.Test;

public class QueryRunnerTest {

	@Test
	public void queryMapsGivesEachRowByColumnNameOnTheHoldersConnection() throws Exception {
		TestDatabase.run("DROP TABLE domain IF EXISTS", "CREATE TABLE domain (name VARCHAR(20), xip VARCHAR(20))",
				"INSERT INTO domain VALUES ('lab', '10.0.0.1')", "INSERT INTO domain VALUES ('office', NULL)");
		Vector rows = new QueryRunner().queryMaps("SELECT name, xip FROM domain ORDER BY name");
		assertEquals(2, rows.size());
		Properties first = (Properties) rows.elementAt(0);
		assertEquals("lab", first.get("NAME"));
		assertEquals("10.0.0.1", first.get("XIP"));
		assertEquals("", ((Properties) rows.elementAt(1)).get("XIP"));
	}
}
