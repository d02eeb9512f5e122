package com.ixravik.report3;

import java.util.Vector;

/** The rows of the catalog report (ListDataSource). */
public class IndexedDataSource extends ListDataSource {

	public IndexedDataSource(String name, Vector rows, String path) {
		super(name, rows, path);
	}
}
