package com.ixravik.h.settings;

import java.util.HashMap;
import java.util.Vector;

/**
 * A report definition: the endpoints (items) to fetch from, the report keys
 * to fetch and the size sent with each page; as a report request also its
 * template (type), submitter (summary), output format (name), report link
 * (title), the map of tables and columns (options) and its times.
 */
public class AppSettings {
	public Vector items = new Vector();
	public Vector keys = new Vector();
	public int size;
	public String type;
	public String summary;
	public String name;
	public String title;
	public String fileName;
	public String label;
	public String host;
	public String path;
	public String locale;
	public HashMap options;
	/** When the request was made, in milliseconds. */
	public Long timestamp;
	/** When its last session ran. */
	public long lifetime;
}
