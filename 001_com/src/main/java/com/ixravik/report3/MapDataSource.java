package com.ixravik.report3;

import java.util.Vector;

/** The rows of the range, merge and difference report (ListDataSource). */
public class MapDataSource extends ListDataSource {

	public MapDataSource(String name, Vector rows, String path) {
		super(name, rows, path);
	}
}
