package com.ixravik.report3;

import java.util.Vector;

/** The rows of the entry report (ListDataSource). */
public class EntryDataSource extends ListDataSource {

	public EntryDataSource(String name, Vector rows, String path) {
		super(name, rows, path);
	}
}
