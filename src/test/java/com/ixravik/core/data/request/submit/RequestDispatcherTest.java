package com.ixravik.core.data.request.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

import com.ixravik.app.view.table.PanelRegistry;
import com.ixravik.app.view.table.TablePanel;
import com.ixravik.report.model.Record;

import db.TestDatabase;

public class RequestDispatcherTest {

	/** The request table with the given number of rows of eight cells, as the window shows it. */
	static TablePanel requestTable(int rows) {
		TablePanel panel = new TablePanel();
		panel.buildTable(new String[8]);
		panel.tablePane.model.setRows(new Object[rows][8]);
		PanelRegistry.getInstance().panel = panel;
		return panel;
	}

	/** A request due at the given time, for one name, with no report kinds. */
	static Record request(long due) {
		Record request = new Record();
		request.names = new Vector();
		request.names.add("host1");
		request.rows = new Vector();
		request.properties = new HashMap();
		request.code = "";
		request.label = "";
		request.timestamp = new Long(due);
		return request;
	}

	// The alarm is set for the request's time; when it goes off (DB reachable) it takes the
	// snapshot at that time, syncs and hands the request to the report step.
	@Test(timeout = 20000)
	public void aDispatchedRequestRunsItsSnapshotWhenItsAlarmGoesOff() throws Exception {
		TestDatabase.run();
		requestTable(3);
		long due = System.currentTimeMillis() + 1500;
		Record request = request(due);

		new RequestDispatcher().dispatch(request);

		assertEquals(2, request.count);
		assertEquals(0, request.updated);
		while (request.updated == 0) {
			Thread.sleep(50);
		}
		assertTrue(System.currentTimeMillis() >= due);
		assertEquals(due, request.updated);
	}
}
