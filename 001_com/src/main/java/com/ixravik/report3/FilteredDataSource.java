package com.ixravik.report3;

import java.util.Vector;

/** The rows of the titled report (ListDataSource). */
public class FilteredDataSource extends ListDataSource {

	public FilteredDataSource(String name, Vector rows, String path) {
		super(name, rows, path);
	}
}
