package com.ixravik.w.report;

import static com.ixravik.report.table.ColumnMatcherTest.row;
import static com.ixravik.report.table.ColumnMatcherTest.rows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.Test;

public class LicenseKeyTest {

	@Test
	public void withoutAKeyAReportSourceIsEmptied() throws Exception {
		ReportDataSource source = new ReportDataSource("title", new Vector(), new Object());

		assertNull(source.reportTitle);
		assertNull(source.currentRow);
		assertFalse(source.next());
	}

	@Test
	public void withoutAKeyAnExportHandsNoRowToItsTemplate() throws Exception {
		Vector rows = rows(row("sda", "120"));

		assertFalse(new AccountFile("disks", rows, "out").next());
		assertFalse(new PairDataSource("disks", rows, "out").next());
	}
}
