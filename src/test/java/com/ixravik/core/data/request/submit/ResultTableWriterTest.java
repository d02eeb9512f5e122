package com.ixravik.core.data.request.submit;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import com.ixravik.app.view.table.PanelRegistry;
import com.ixravik.app.view.table.TablePanel;
import com.ixravik.h.c.a.settings.Settings;
import com.ixravik.report.model.Record;
import com.ixravik.tabs.TabbedMainPane;

public class ResultTableWriterTest {

	// The results table is the window's results tab (TabbedMainPane's second tab).
	@Test
	public void theRequestsRowIsMarkedAndItsReportLinkFillsTheResultTable() {
		new Settings();
		TablePanel requests = RequestDispatcherTest.requestTable(2);
		new TabbedMainPane();
		TablePanel results = PanelRegistry.getInstance().secondaryPanel;
		Record request = RequestDispatcherTest.request(0);
		request.count = 1;
		request.name = "daily";
		request.title = "file:/reports/daily1.html";
		request.status = "done";

		new ResultTableWriter(request);

		assertEquals(Boolean.TRUE, requests.tablePane.model.rows[1][6]);
		assertEquals(null, requests.tablePane.model.rows[0][6]);
		// the date's format is a hidden string: it formats as ""
		assertEquals(Arrays.asList("", "daily", "file:/reports/daily1.html", "done"),
				Arrays.asList(results.tablePane.model.rows[0]));
		assertEquals("file:/reports/daily1.html", results.tablePane.table.getValueAt(0, 2));
	}
}
