package com.ixravik.w.report;

import java.util.Vector;

/** The rows of the group report (VectorDataSource). */
public class TimestampDataSource extends VectorDataSource {

	public TimestampDataSource(String title, Vector rows, String path) {
		super(title, rows, path);
	}
}
