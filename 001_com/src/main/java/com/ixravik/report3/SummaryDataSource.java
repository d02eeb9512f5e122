package com.ixravik.report3;

import java.util.Vector;

/** The rows of the summary report (ListDataSource). */
public class SummaryDataSource extends ListDataSource {

	public String title;

	public SummaryDataSource(String name, Vector rows, String path) {
		super(name, rows, path);
	}
}
