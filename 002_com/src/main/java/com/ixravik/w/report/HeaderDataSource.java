package com.ixravik.w.report;

import java.util.Vector;

/** The rows of the type totals report (VectorDataSource). */
public class HeaderDataSource extends VectorDataSource {

	public HeaderDataSource(String title, Vector rows, String path) {
		super(title, rows, path);
	}
}
