package com.ixravik.report.model;

import com.ixravik.d.b.date.DateFormatter;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * A report request: what the form holds when it is submitted (names, kinds of
 * report, the time it is due) and what its run leaves (the report link).
 */
public class Record {

	public Vector names;
	public Vector rows;
	public String code;
	public String label;
	public String source;
	public String name;
	public String owner;
	public String status;
	public String title;
	public String reportFile;
	/** Per table, the map of its columns. */
	public HashMap properties;
	/** When the request is due, in milliseconds. */
	public Long timestamp;
	/** When its snapshot was taken. */
	public long updated;
	/** Its row in the request table. */
	public int count;

	public HashMap toMap() {
		return properties;
	}

	/** The row of the result table: date, name, report link, status. */
	public Vector toVector() {
		Vector row = new Vector();
		row.addElement(new DateFormatter().formatCached(new Date(timestamp.longValue())));
		row.addElement(name);
		row.addElement(title);
		row.addElement(status);
		return row;
	}
}
