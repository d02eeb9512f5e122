package com.ixravik.w.report;

import java.util.Vector;

/** The rows of the table and status report (VectorDataSource). */
public class ConfigSaveListener extends VectorDataSource {

	public ConfigSaveListener(String title, Vector rows, String path) {
		super(title, rows, path);
	}
}
