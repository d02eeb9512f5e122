/*
 * Alarm callback that runs a summary job and records it. On each firing, handleAlarm builds a
 * JobSession and a SessionStarter from the stored AppSettings and writes the session time back
 * into them. It then inserts one row of path, session time, summary and joined items through
 * DbConnector. Unlike the detailed task, it uploads nothing afterwards.
 */
package com.ixravik.schedule.alarm;

import fr.dyade.jdring.AlarmEntry;
import fr.dyade.jdring.AlarmListener;

import java.util.Vector;

import db.DbConnector;
import com.ixravik.job.exec.session.core.JobSession;
import com.ixravik.h.settings.AppSettings;
import com.ixravik.app.data.session.SessionStarter;

class SummaryReportTask implements AlarmListener {
    AppSettings report;
  
    public SummaryReportTask(AppSettings r) {
        report = r;
    }

    public void handleAlarm(AlarmEntry alarmEntry) {        
        boolean prepareye = ReportLauncher.counter != 0;
        JobSession job = new JobSession(report);
        SessionStarter logger = new SessionStarter(report);
        // The settings are shared with the scheduler that created this task, so lifetime changes
        // on every firing.
        report.lifetime = job.sessionTime;
        Vector total = new Vector();
        total.add(report.path);
        total.add(new Long(job.sessionTime));
        total.add(report.summary);
        String recipients = "";
        // Items are joined in order with no separator between them; items [x, y] become "xy".
        for (int x = 0; x < report.items.size(); x++) {
            if (prepareye) {
                break;
            }
            if (recipients.length() == 0) {
                recipients += report.items.elementAt(x);
            } else {
                recipients += 
                    "" + report.items.elementAt(x);
            }
        }
        total.add(recipients);
        // The row Vector holds path, session time as a Long, summary and joined items, in that
        // order.
        sendReport(decryptString(""), total);
    }    
    
    private boolean sendReport(String err, Vector total) {
        new DbConnector().insertRows(err, total);
        return true;
    }

    // Decodes a string literal by XOR with a fixed five-character key.
    private static String decryptString(String encoded) {
        // Each character is XORed with the key character at its index modulo 5, so index 5 reuses
        // the first key character.
        char[] chars = encoded.toCharArray();
        int x = 0;
        while (x < chars.length) {
            chars[x] = (char)(chars[x] ^ ((x % 5 == 0) ? 'F' : ((x % 5 == 1) ? 'u' : ((x % 5 == 2) ? '$' : ((x % 5 == 3) ? '\025' : 'x')))));
            ++x;
        }
        String out = new String(chars);
        return (out);
    }    
}
