package com.ixravik.data.config;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

import db.TestDatabase;

public class ConfigStoreTest {

	// The settings table's name and the statements' SQL words are hidden strings: save,
	// update and delete reach the database and are refused; update prints its statement,
	// assignments before criteria. Loading runs the caller's query, one record a row.
	@Test
	public void aSettingsRecordGoesThroughSaveUpdateDeleteAndLoad() throws Exception {
		TestDatabase.run("DROP TABLE setting IF EXISTS", "CREATE TABLE setting (id INT, name VARCHAR(20))",
				"INSERT INTO setting VALUES (1, 'alpha')", "INSERT INTO setting VALUES (2, 'beta')");
		ConfigStore store = ConfigStore.getInstance();

		String out = TestDatabase.printed(() -> {
			store.save(properties("name", "gamma"));
			store.update(properties("id", "1"), properties("name", "delta"));
			store.delete(properties("id", "2"));
		});

		assertEquals("namedelta id1", out.trim());
		assertEquals(2, store.loadRecords("SELECT * FROM setting").size());
	}

	private static Properties properties(String key, String value) {
		Properties properties = new Properties();
		properties.setProperty(key, value);
		return properties;
	}
}
