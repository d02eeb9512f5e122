/*
 * Handles a fired alarm for one Record. If the WorkerThread.enabled flag is false and
 * QueryLogger.connect succeeds, it builds a snapshot, runs a sync, stamps the record with the
 * snapshot timestamp and forwards it. If the connection check fails, it shows a dialog instead.
 */
package com.ixravik.app.task.schedule.alarm;

import fr.dyade.jdring.AlarmEntry;
import fr.dyade.jdring.AlarmListener;

import javax.swing.JOptionPane;

import com.ixravik.core.data.request.submit.RequestDispatcher;
import com.ixravik.core.data.request.submit.SnapshotBuilder;
import com.ixravik.d.b.sync.SyncRunner;
import com.ixravik.report.model.Record;
import com.ixravik.app.view.table.PanelRegistry;
import db.trace.QueryLogger;

class AlarmHandler implements AlarmListener
{
  Record r;
  public CountdownThread ct;

  public AlarmHandler(Record t)
  {
    r = t;
    // Points the record's count at the table's last row index, so 5 rows give 4 and an empty model
    // gives -1.
    r.count = 
    PanelRegistry.getInstance().panel.tablePane
      .model.getRowCount() - 1;
    System.out.println(decode("") + 
    PanelRegistry.getInstance().panel.tablePane
      .model.getRowCount());
  }
 
	public void handleAlarm(AlarmEntry t) {
		QueryLogger s = new QueryLogger();
		if (!WorkerThread.enabled) {
			if (s.connect()) {
				SnapshotBuilder s0 = new SnapshotBuilder(r);
				new SyncRunner(r);
				// The snapshot is built before SyncRunner is created, so updated takes the
				// snapshot's timestamp.
				r.updated = s0.timestamp;
				new RequestDispatcher().forwardSafely(r);
			} else {
				// Type 1 is JOptionPane.INFORMATION_MESSAGE.
				JOptionPane.showMessageDialog(null, decode(""), decode(""), 1);
			}
		}
	}
 
  // Undoes the XOR masking of the string constants.
  private static String decode(String t) {
		char c[] = t.toCharArray();
		for (int i = 0, j = (c.length > 1 ? 1 : 0); i < c.length; i++) {
			j = 1;
			c[i] = (char) (c[i] ^ (i % 5 == 0 ? 'x'
					: (i % 5 == 1 ? '*' : (i % 5 == 2 ? 'U'
							: (i % 5 == 3 ? '\\' : 'C')))));
		}
		return new String(c);
	}
}
