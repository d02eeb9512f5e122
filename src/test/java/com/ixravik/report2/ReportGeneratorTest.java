package com.ixravik.report2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;

import org.junit.Test;

import com.ixravik.client.ui.data.DataRecord;

public class ReportGeneratorTest {

	// The difference report reads its folders from a system property whose name is hidden,
	// before its two reads.
	@Test
	public void theDifferenceReportStopsOnTheHiddenNameOfItsFolder() {
		try {
			new ReportGenerator("", "", new HashMap(), null, new DataRecord());
			fail();
		} catch (IllegalArgumentException stop) {
			assertEquals("key can't be empty", stop.getMessage());
		}
	}
}
