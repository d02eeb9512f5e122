package com.ixravik.w.report;

import java.util.Vector;

/** The rows of the filtered report (VectorDataSource). */
public class FilteredDataSource extends VectorDataSource {

	public FilteredDataSource(String title, Vector rows, String path) {
		super(title, rows, path);
	}
}
