package com.ixravik.core.data.request.submit;

import com.ixravik.app.view.table.PanelRegistry;
import com.ixravik.report.model.Record;
import com.ixravik.d.b.tables.VectorRowCopier;

public class ResultTableWriter {
  /**
   * Marks the request's row in the request table and fills the result table with the request's row.
   */
  public ResultTableWriter(Record scope) {
    PanelRegistry.getInstance().panel.tablePane.model.markRowEdited(scope.count);
    VectorRowCopier rowCopier = new VectorRowCopier();
    Object[][] dataset = rowCopier.toRows(scope.toVector());
    PanelRegistry.getInstance().secondaryPanel.tablePane.model.setRows(dataset);
  }
}
