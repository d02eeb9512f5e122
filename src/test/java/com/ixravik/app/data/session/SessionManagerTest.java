package com.ixravik.app.data.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import com.ixravik.h.settings.AppSettings;

import db.TestDatabase;

public class SessionManagerTest {

	// The insert statement's SQL words are hidden strings: the database refuses what is
	// left, and db.DatabaseHelper prints the statement it sent.
	@Test
	public void eachRowGoesToTheDatabaseBehindItsPageHeader() throws Exception {
		AppSettings report = new AppSettings();
		report.size = 7;
		SessionManager session = new SessionManager(report);
		session.setEndpoint("host1", null);
		Vector rows = new Vector(Arrays.asList(row("c:", "80"), row("d:", "20")));

		String[] sent = TestDatabase.printed(() -> session.sendPayload("disks", rows)).trim().split("\\R");

		assertEquals(2, sent.length);
		assertTrue(sent[0], sent[0].startsWith("diskshost107") && sent[0].endsWith("c:80"));
		assertTrue(sent[1], sent[1].startsWith("diskshost117") && sent[1].endsWith("d:20"));
	}

	private static Vector row(String... values) {
		return new Vector(Arrays.asList(values));
	}
}
