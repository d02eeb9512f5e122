package com.ixravik.w.report;

import java.util.Vector;

/** The rows of the size report (VectorDataSource). */
public class IndexedDataSource extends VectorDataSource {

	public IndexedDataSource(String title, Vector rows, String path) {
		super(title, rows, path);
	}
}
