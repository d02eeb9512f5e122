package com.ixravik.report3;

import java.util.Vector;

/** The rows of the nested report (ListDataSource). */
public class NestedDataSource extends ListDataSource {

	public NestedDataSource(String name, Vector rows, String path) {
		super(name, rows, path);
	}
}
