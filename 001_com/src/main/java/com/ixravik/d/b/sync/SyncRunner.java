/*
 * All work happens in the constructor. For each non-null table name in the Record, it resets one
 * SyncTask, points it at that table and runs processPending over the Record's rows. The static
 * active flag is read once on entry, and when set, the loop returns before any table is processed.
 */
package com.ixravik.d.b.sync;

import com.ixravik.report.model.Record;

import java.util.Vector;

public class SyncRunner {

    public SyncTask syncTask;
    public static boolean active = false;

    public SyncRunner(Record model) {
        boolean flag = active;
        this.syncTask = new SyncTask(model);
        Vector names = model.names;
        Vector entries = model.rows;
        int idx=0;
        while (idx < names.size()) {
            String tableName = (String) names.elementAt(idx);
            if (flag) return;
            if (tableName != null) {
                this.syncTask.reset();
                this.syncTask.setTarget(tableName, null);
                if (flag) return;
                this.syncTask.processPending();
                if (flag) return;
            }
            ++idx;
        }
        return;
    }
}
