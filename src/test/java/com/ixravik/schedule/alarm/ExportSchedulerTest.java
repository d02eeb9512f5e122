package com.ixravik.schedule.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;

import com.ixravik.h.settings.AppSettings;

import db.TestDatabase;
import fr.dyade.jdring.AlarmEntry;
import fr.dyade.jdring.AlarmManager;

public class ExportSchedulerTest {

	// When the alarm goes off, the task takes the session's time and logs the session row
	// (profile, session time, name, servers) to the database. The insert's SQL words and
	// table are hidden strings: the database refuses what is left and names it.
	@Test(timeout = 20000)
	public void theExportAlarmLogsItsSessionRowWhenItGoesOff() throws Exception {
		TestDatabase.run();
		AppSettings report = new AppSettings();
		report.items.add("host1");
		report.items.add("host2");
		report.path = "profile1";
		report.summary = "weekly";
		report.type = "";
		report.options = new HashMap();
		long due = System.currentTimeMillis() + 1500;
		report.timestamp = new Long(due);

		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		System.setErr(new PrintStream(errors, true));
		try {
			new AlarmManager().addAlarm(new AlarmEntry(new Date(due), new DetailedReportTask(report)));
			while (!errors.toString().contains("in statement [")) {
				Thread.sleep(50);
			}
		} finally {
			System.setErr(err);
		}
		assertTrue(report.lifetime >= due);
		assertTrue(errors.toString(), errors.toString().contains("in statement [profile1" + report.lifetime + "weeklyhost1host2]"));
	}
}
