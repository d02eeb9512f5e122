package com.ixravik.app.data;

import java.util.Vector;

import com.ixravik.report3.ReportBuilder;
import com.ixravik.report3.RowPartitioner;

/**
 * Compares two reads of rows by their first column (report3.RowPartitioner):
 * union gives the names found in either read, intersection those found in both.
 */
public class VectorOps {

	public Vector union(Vector oldRows, Vector newRows) {
		RowPartitioner partitioner = partition(oldRows, newRows);
		Vector names = new Vector(partitioner.ambiguousKeys);
		names.addAll(partitioner.newKeys);
		return new ReportBuilder(partitioner.foundKeys).collectRows(names);
	}

	public Vector intersection(Vector oldRows, Vector newRows) {
		return new ReportBuilder(partition(oldRows, newRows).foundKeys).buildRows();
	}

	private RowPartitioner partition(Vector oldRows, Vector newRows) {
		RowPartitioner partitioner = new RowPartitioner(0);
		partitioner.partition(oldRows, newRows);
		return partitioner;
	}
}
