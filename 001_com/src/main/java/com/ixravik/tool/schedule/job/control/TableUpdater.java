package com.ixravik.tool.schedule.job.control;

import com.ixravik.app.view.table.PanelRegistry;
import com.ixravik.client.ui.data.DataRecord;
import com.ixravik.d.b.tables.VectorRowCopier;

/**
 * Marks a finished report's row in the request table and shows its row
 * (date, name, report link, status) in the result table, as
 * core.data.request.submit.ResultTableWriter does for a request.
 */
public class TableUpdater {

	public TableUpdater(DataRecord record) {
		PanelRegistry.getInstance().panel.tablePane.model.markRowEdited(record.index);
		PanelRegistry.getInstance().secondaryPanel.tablePane.model.setRows(new VectorRowCopier().toRows(record.toRow()));
	}
}
