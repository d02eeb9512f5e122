package com.ixravik.w.report;

import java.util.Vector;

/** The rows of the footed report (VectorDataSource). */
public class PairDataSource extends VectorDataSource {

	public Vector footer;

	public PairDataSource(String title, Vector rows, String path) {
		super(title, rows, path);
	}
}
