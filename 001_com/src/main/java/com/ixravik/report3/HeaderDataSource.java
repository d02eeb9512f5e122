package com.ixravik.report3;

import java.util.Vector;

/** The rows of the type totals report (ListDataSource). */
public class HeaderDataSource extends ListDataSource {

	public HeaderDataSource(String name, Vector rows, String path) {
		super(name, rows, path);
	}
}
