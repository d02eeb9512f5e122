package com.ixravik.h.query;

import java.util.HashMap;

import com.ixravik.d.c.query.LabeledValue;
import com.ixravik.d.c.query.ResultCollector;
import com.ixravik.h.settings.AppSettings;
import com.ixravik.report.model.Record;

/**
 * The rows of a report request: per table of the map, its name, column names
 * and values (entries, three items a table), read for the request's endpoints
 * as of its last session, as d.c.query.ResultCollector reads them.
 */
public class ResultEncoder {

	public java.util.Vector entries;
	public int totalLength;
	public int[] rowCounts;

	public ResultEncoder(HashMap columns, LabeledValue info, String query, AppSettings request) {
		Record record = new Record();
		record.updated = request.lifetime;
		record.names = request.items;
		ResultCollector collector = new ResultCollector(columns, info, query, record);
		entries = collector.results;
		totalLength = collector.total;
		rowCounts = collector.counts;
	}
}
