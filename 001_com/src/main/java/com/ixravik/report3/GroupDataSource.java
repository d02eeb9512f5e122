package com.ixravik.report3;

import java.util.Vector;

/** The rows of the page report (ListDataSource). */
public class GroupDataSource extends ListDataSource {

	public GroupDataSource(String name, Vector rows, String path) {
		super(name, rows, path);
	}
}
