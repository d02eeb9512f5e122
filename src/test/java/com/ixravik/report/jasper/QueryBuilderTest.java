package com.ixravik.report.jasper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

import com.ixravik.report.model.Record;

import db.TestDatabase;

public class QueryBuilderTest {

	// One statement per table of the map, with that table's columns, for the request's time
	// and names. The statements' SQL words are hidden strings: the database refuses each,
	// so each table comes back with no rows and the total is 0.
	@Test
	public void eachTableOfTheMapIsQueriedWithItsColumns() throws Exception {
		TestDatabase.run();
		HashMap mapping = new HashMap();
		HashMap disks = new HashMap();
		disks.put("size", "");
		disks.put("free", "");
		mapping.put("disks", disks);
		HashMap memory = new HashMap();
		memory.put("total", "");
		mapping.put("memory", memory);
		Record request = new Record();
		request.updated = 7;
		request.names = new Vector();
		request.names.add("host1");

		QueryBuilder[] built = new QueryBuilder[1];
		String errors = TestDatabase.printedErrors(() -> built[0] = new QueryBuilder(mapping, null, "", request));

		Vector results = built[0].results;
		assertEquals(6, results.size());
		for (int i = 0; i < 2; i++) {
			String table = (String) results.get(i * 3);
			assertEquals(((HashMap) mapping.get(table)).size(), built[0].counts[i]);
			assertEquals(0, ((String[]) results.get(i * 3 + 2)).length);
		}
		assertEquals(0, built[0].total);
		assertTrue(errors, errors.contains("disks7host1]") && errors.contains("totalmemory7host1]"));
	}
}
