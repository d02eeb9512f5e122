package com.ixravik.app.schedule.alarm.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

import com.ixravik.app.view.table.PanelRegistry;
import com.ixravik.app.view.table.TablePanel;
import com.ixravik.report.model.Record;

import db.TestDatabase;

public class AlarmSchedulerTest {

	@Test(timeout = 20000)
	public void theAlarmGoesOffAtTheRecordsTimeAndTakesItsSnapshot() throws Exception {
		TestDatabase.run();
		TablePanel panel = new TablePanel();
		panel.buildTable(new String[8]);
		panel.tablePane.model.setRows(new Object[2][8]);
		PanelRegistry.getInstance().panel = panel;
		Record record = new Record();
		record.names = new Vector();
		record.rows = new Vector();
		record.properties = new HashMap();
		record.label = "";
		long due = System.currentTimeMillis() + 1500;
		record.timestamp = new Long(due);

		new AlarmScheduler().scheduleAlarm(record);

		assertEquals(1, record.count);
		while (record.updated == 0) {
			Thread.sleep(50);
		}
		assertTrue(System.currentTimeMillis() >= due);
		assertEquals(due, record.updated);
	}
}
