package app.loader;

import java.util.HashMap;

/**
 * The pages of one name in a request's snapshot: the tables (and their
 * columns) to read for it, as of the snapshot's time.
 */
public class PageLoader {

	public long time;
	public HashMap pages;
	public String name;

	public PageLoader(long time, HashMap pages, String name) {
		this.time = time;
		this.pages = pages;
		this.name = name;
	}
}
