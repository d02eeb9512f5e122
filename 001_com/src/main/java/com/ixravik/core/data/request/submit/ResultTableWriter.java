package com.ixravik.core.data.request.submit;

import com.ixravik.core.form.fields.table.ComponentL;
import com.ixravik.core.form.fields.table.ComponentM;
import com.ixravik.report.model.Record;
import com.ixravik.d.b.tables.VectorRowCopier;

public class ResultTableWriter {
  /**
   * Sets the row count from the record and fills the table with its rows.
   */
  public ResultTableWriter(Record scope) {
    ComponentL.getInstance().content.table.setRowCount(scope.count);
    VectorRowCopier rowCopier = new VectorRowCopier();
    Object[][] dataset = rowCopier.toRows(scope.toVector());
    ComponentM.getInstance().content.table.setRows(dataset);
  }
}
