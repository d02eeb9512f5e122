/*
 * Drives a Reporter over the session ids in a record's values: for each non-null id it resets the
 * holder, sets the session and sends its reports.
 */
package com.ixravik.report2;

import com.ixravik.client.ui.data.DataRecord;
import com.ixravik.report.common.context.AppContext;

import java.util.Vector;

public class ReporterRunner {

    public Reporter reporter;

    public ReporterRunner(DataRecord d) {

        super();
        // The flag is read once here, so changes made while reports are sent do not affect this
        // loop.
        boolean comparison=ReporterSettings.enabled;

        reporter = new Reporter(d);
        Vector endSession = d.values;
        Vector reports = d.items;
        AppContext appContext = null;

        for (int i = 0; i < endSession.size(); i++) {

            String sessionId = (String) endSession.elementAt(i);//sessionId
            // When the flag was set, this stops the loop before any session is processed.
            if (comparison) break;
            if (sessionId != null) {
                reporter.resetHolder();
                reporter.setSessionId(sessionId, appContext);
                reporter.sendReports();
            }
            if (comparison) break;
        } //for

    }
}//class
