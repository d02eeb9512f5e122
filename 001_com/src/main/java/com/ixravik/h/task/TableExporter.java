package com.ixravik.h.task;

import java.util.Date;
import java.util.Vector;

import com.ixravik.app.view.table.PanelRegistry;
import com.ixravik.d.b.date.DateFormatter;
import com.ixravik.d.b.tables.VectorRowCopier;
import com.ixravik.h.settings.AppSettings;

/**
 * Puts a finished report into the result table: its date, submitter and
 * report link (core.data.request.submit.ResultTableWriter does the same for a
 * submitted request).
 */
public class TableExporter {

	public TableExporter(AppSettings request) {
		Vector row = new Vector();
		row.addElement(new DateFormatter().formatCached(new Date(request.timestamp.longValue())));
		row.addElement(request.summary);
		row.addElement(request.title);
		PanelRegistry.getInstance().secondaryPanel.tablePane.model.setRows(new VectorRowCopier().toRows(row));
	}
}
