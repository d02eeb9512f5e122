package com.ixravik.w.report;

import java.util.Vector;

/** The rows of the titled report (VectorDataSource). */
public class TitledDataSource extends VectorDataSource {

	public TitledDataSource(String title, Vector rows, String path) {
		super(title, rows, path);
	}
}
