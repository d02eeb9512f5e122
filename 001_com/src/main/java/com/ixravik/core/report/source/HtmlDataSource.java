package com.ixravik.core.report.source;

/** The rows of the second kind of report; the same walk as TableDataSource. */
public class HtmlDataSource extends TableDataSource {

	public HtmlDataSource(String template, String title, Object[][] rows) {
		super(template, title, rows);
	}
}
