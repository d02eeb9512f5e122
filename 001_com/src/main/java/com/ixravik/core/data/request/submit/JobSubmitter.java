package com.ixravik.core.data.request.submit;

import com.ixravik.cache.entity.EntityList;
import com.ixravik.app.task.schedule.alarm.CountdownWorker;
import com.ixravik.app.task.schedule.alarm.WorkerThread;
import com.ixravik.d.d.a.combo.DirectoryComboBox;
import com.ixravik.d.d.a.combo.FileListComboBox;
import com.ixravik.d.d.a.combo.FolderComboBox;
import com.ixravik.d.d.a.combo.FolderNameComboBox;
import com.ixravik.d.d.a.combo.ItemComboBox;
import com.ixravik.d.d.a.combo.PathComboBox;
import com.ixravik.ui.selection.text.InputField;
import com.ixravik.calendar.ClockPanel;
import com.ixravik.ui.panel.ComboPanel;
import com.ixravik.ui.panel.ToolbarPanel;
import com.ixravik.report.model.Record;
import com.ixravik.app.view.table.PanelRegistry;
import com.ixravik.d.b.records.RecordLoader;
import com.ixravik.d.b.sync.SyncRunner;
import com.ixravik.message.TypedValue;

import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

import db.trace.QueryLogger;

/** Collects the values of the form into a request and submits it. */
public class JobSubmitter {
  private Record request;
  public static int instanceCount;
  private Vector rowData;

  public JobSubmitter() {
    int flag = instanceCount;
    request = new Record();
    rowData = new Vector();

    ToolbarPanel.getInstance();

    Vector containings = ItemComboBox.getInstance().getAllItems();
    String ui_edit = FileListComboBox.getInstance().toString();
    String type = FolderNameComboBox.getInstance().toString();

    request.names = containings;
    request.code = ui_edit;
    request.label = type;
    request.source = PathComboBox.getInstance().toString();

    request.properties = new com.ixravik.d.b.storage.FileCacheLoader(DirectoryComboBox
        .getInstance().toString(), ComboPanel.getInstance().getRightItems()).cache;
    request.name = (DirectoryComboBox.getInstance().toString());
    request.owner = InputField.getInstance().toString();
    request.status = FolderComboBox.getInstance().toString();
    request.rows = ComboPanel.getInstance().getRightItems();

    if (flag != 0) {
      int count = TypedValue.count;
      count++;
      TypedValue.count = count;
    }
  }

  public void submit() {
    // Clear the request table's selection
    PanelRegistry.getInstance().panel.tablePane.table.clearSelection();

    Long timestamp = new Long(ClockPanel.getInstance().getValue());
    request.timestamp = timestamp;

    Vector containings = new EntityList().filterEntries(request.names);
    request.names = containings;
    RequestDispatcher producer = new RequestDispatcher();
    producer.dispatch(request);
  }

  public void validateAndSubmit() {

    QueryLogger check = new QueryLogger();
    if (instanceCount == 0) {
      boolean result = check.connect();
      if (!result) {
        JOptionPane.showMessageDialog(null, decodeText(""),
            decodeText(""), JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      PanelRegistry.getInstance().panel.tablePane.table.clearSelection();
      request.timestamp = new Long(new Date().getTime());
    }

    Vector containings = new EntityList().filterEntries(request.names);
    request.names = containings;

    SnapshotBuilder snapshotBuilder = new SnapshotBuilder(request);
    request.updated = (snapshotBuilder.timestamp);
    request.count = (PanelRegistry.getInstance().panel.tablePane.table.getRowCount()) - 1;
    SyncRunner btd = new SyncRunner(request);

    RequestDispatcher producer = new RequestDispatcher();
    producer.forwardSafely(request);

  }

  public JobSubmitter(boolean isCombo) {
    int flag = instanceCount;
    request = new Record();
    rowData = new Vector();

    rowData.addElement(ItemComboBox.getInstance().getAllItems());
    rowData.addElement(FileListComboBox.getInstance().toString());
    rowData.addElement(FolderNameComboBox.getInstance().toString());
    rowData.addElement(PathComboBox.getInstance().toString());
    rowData.addElement(DirectoryComboBox.getInstance().toString());
    rowData.addElement(InputField.getInstance().toString());
    rowData.addElement(FolderComboBox.getInstance().toString());
    request.rows = ComboPanel.getInstance().getRightItems();

    if (TypedValue.count != 0) instanceCount = (flag + 1);
  }

  public void recordEntry(boolean isNewItem) {
    PanelRegistry.getInstance().panel.tablePane.table.clearSelection();
    Long timestamp = new Long(ClockPanel.getInstance().getValue());
    rowData.addElement(timestamp);
    int rowCount = PanelRegistry.getInstance().panel.tablePane.table.getRowCount();
    rowData.addElement(new StringBuffer().append(rowCount).append("").toString());
    RecordLoader record = new RecordLoader(rowData);
    WorkerThread loader = new WorkerThread(
        CountdownWorker.getInstance(), new StringBuffer().append(rowCount - 1)
            .append("").toString());

  }

  public void finish(boolean show) {
  }

  // Every character is xored with a key that cycles over five values
  private static String decodeText(String encodedText) {
    char[] decodedText = encodedText.toCharArray();
    int i = 0;

    while (i < decodedText.length) {
      char currentChar = decodedText[i];
      int xor;
      switch (i % 5) {
        case 0:
          xor = 60;
          break;
        case 1:
          xor = 87;
          break;
        case 2:
          xor = 2;
          break;
        case 3:
          xor = 55;
          break;
        default:
          xor = 113;
      }
      decodedText[i] = (char) (currentChar ^ xor);
      i++;
    }

    return new String(decodedText);
  }
}
