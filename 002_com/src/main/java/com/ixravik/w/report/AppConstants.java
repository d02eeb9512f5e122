package com.ixravik.w.report;

import java.util.Vector;

/** The rows of the key, value, merge and join report (VectorDataSource). */
public class AppConstants extends VectorDataSource {

	public AppConstants(String title, Vector rows, String path) {
		super(title, rows, path);
	}
}
