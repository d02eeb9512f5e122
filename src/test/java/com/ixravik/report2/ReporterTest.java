package com.ixravik.report2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import com.ixravik.client.ui.data.DataRecord;

import db.TestDatabase;

public class ReporterTest {

	// Each result row goes to its table behind the session's header (session, row number,
	// the record's date, the sending time). The insert's SQL words are hidden strings: the
	// database refuses what is left, and db.DatabaseHelper prints the statement it sent.
	@Test
	public void eachResultRowIsUploadedBehindItsSessionHeader() throws Exception {
		DataRecord record = new DataRecord();
		record.date = new Long(42);
		Reporter reporter = new Reporter(record);
		reporter.setSessionId("s1", null);
		Vector rows = new Vector(Arrays.asList(row("c:", "80"), row("d:", "20")));

		List<String> sent = new ArrayList<>();
		for (String line : TestDatabase.printed(() -> reporter.send("disks", rows)).split("\\R")) {
			if (line.startsWith("disks")) {
				sent.add(line);
			}
		}

		assertEquals(2, sent.size());
		assertTrue(sent.get(0), sent.get(0).startsWith("diskss1042") && sent.get(0).endsWith("c:80"));
		assertTrue(sent.get(1), sent.get(1).startsWith("diskss1142") && sent.get(1).endsWith("d:20"));
	}

	private static Vector row(String... values) {
		return new Vector(Arrays.asList(values));
	}
}
