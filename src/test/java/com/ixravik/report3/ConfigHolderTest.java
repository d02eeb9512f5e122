package com.ixravik.report3;

import static com.ixravik.report.table.ColumnMatcherTest.row;
import static com.ixravik.report.table.ColumnMatcherTest.rows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.Test;

public class ConfigHolderTest {

	@Test
	public void withoutALicenceValueAReportSourceIsEmptied() throws Exception {
		NullDataSource source = new NullDataSource("name", new Vector(), new Object());

		assertNull(source.name);
		assertNull(source.context);
		assertFalse(source.next());
	}

	@Test
	public void withoutALicenceValueAnExportHandsNoRowToItsTemplate() throws Exception {
		Vector rows = rows(row("sda", "120"));

		assertFalse(new MapDataSource("disks", rows, "out").next());
		assertFalse(new SummaryDataSource("disks", rows, "out").next());
	}
}
