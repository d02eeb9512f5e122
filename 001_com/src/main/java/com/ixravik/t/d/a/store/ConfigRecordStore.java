package com.ixravik.t.d.a.store;

import java.util.Vector;

import com.ixravik.t.a.table.ContentPanel;

/**
 * Content panel of the configuration records, built once at start-up.
 */
public class ConfigRecordStore extends ContentPanel {

	private static ConfigRecordStore instance;

	public ConfigRecordStore() {
		instance = this;
	}

	public static ConfigRecordStore getInstance() {
		return (instance != null ? instance : new ConfigRecordStore());
	}

	/** Shows the given rows in place of the current ones. */
	public void loadRows(Vector rows) {
		list.rows.removeAllElements();
		saveRows(rows);
	}

	/** Adds the given rows to the records. */
	public void saveRows(Vector rows) {
		for (int i = 0; i < rows.size(); i++) {
			list.rows.addElement(rows.elementAt(i));
		}
	}
}
