package com.ixravik.report3;

import java.util.Vector;

/** The rows of the options report (ListDataSource). */
public class OptionsDataSource extends ListDataSource {

	public String[] labels;

	public OptionsDataSource(String name, Vector rows, String path) {
		super(name, rows, path);
	}
}
