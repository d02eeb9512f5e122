package com.ixravik.report3;

import java.util.Vector;

/** The rows of the keyed report (ListDataSource). */
public class KeyedDataSource extends ListDataSource {

	public KeyedDataSource(String name, Vector rows, String path) {
		super(name, rows, path);
	}
}
