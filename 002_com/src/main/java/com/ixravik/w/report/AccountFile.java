package com.ixravik.w.report;

import java.util.Vector;

/** The rows of the listing and search report (VectorDataSource). */
public class AccountFile extends VectorDataSource {

	public AccountFile(String title, Vector rows, String path) {
		super(title, rows, path);
	}
}
