package com.ixravik.w.report;

import java.util.Vector;

/** The rows of the page, content and account report (VectorDataSource). */
public class RowDataSource extends VectorDataSource {

	public RowDataSource(String title, Vector rows, String path) {
		super(title, rows, path);
	}
}
