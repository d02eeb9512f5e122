package com.ixravik.report3;

import java.util.Vector;

/** The rows of the detail report (ListDataSource). */
public class DetailDataSource extends ListDataSource {

	public Vector headers;

	public DetailDataSource(String name, Vector rows, String path) {
		super(name, rows, path);
	}
}
