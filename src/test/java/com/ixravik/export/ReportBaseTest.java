package com.ixravik.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.Test;

public class ReportBaseTest {

	interface Export {
		void run();
	}

	// Each export task makes a report3.ReportGenerator, whose folder is read from a system
	// property whose name is a hidden string: System.getProperty("") refuses it, so no task
	// gets to its export (or to the licence check of its data source) or opens its folder.
	@Test
	public void everyExportStopsWhenItMakesItsReportGenerator() throws Exception {
		Vector rows = new Vector();
		Export[] exports = {
				() -> new ExportLocalTask().processPrimary("disk", ""),
				() -> new ExportRemoteTask().processSecondary("disk", ""),
				() -> new ReportJob().submitJob("path", "date", "sort"),
				() -> new BatchJob().submitFill("path", "date", "sort", "start", "end", "area"),
				() -> new SingleTransfer().upload("file"),
				() -> new BatchTransfer(rows, rows).runUpload(),
				() -> new ExportBatchTask(rows).initialize(),
				() -> new EntryRemover(rows).run() };
		for (Export export : exports) {
			try {
				export.run();
				fail();
			} catch (IllegalArgumentException stop) {
				assertEquals("key can't be empty", stop.getMessage());
			}
		}
	}
}
