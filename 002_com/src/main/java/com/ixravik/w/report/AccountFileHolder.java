package com.ixravik.w.report;

import java.util.Vector;

/** The rows of the footed search report (VectorDataSource). */
public class AccountFileHolder extends VectorDataSource {

	public String footer;

	public AccountFileHolder(String title, Vector rows, String path) {
		super(title, rows, path);
	}
}
