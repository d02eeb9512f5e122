package com.ixravik.w.report;

import java.util.Vector;

/** The rows of the chart report (VectorDataSource). */
public class ChartDataSource extends VectorDataSource {

	public ChartDataSource(String title, Vector rows, String path) {
		super(title, rows, path);
	}
}
