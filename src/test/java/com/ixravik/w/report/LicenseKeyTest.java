package com.ixravik.w.report;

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
}
