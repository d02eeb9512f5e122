/*
 * Runs one export over a queue of rows given at construction. initialize builds a ReportGenerator
 * from inherited settings, the AppConfig singleton and the inherited database. It then exports the
 * rows with the inherited reportName and reportPath, opens an output directory, and may flip the
 * inherited aborted flag.
 */
package com.ixravik.export;

import com.ixravik.config.AppConfig;
import com.ixravik.report3.ReportGenerator;
import com.ixravik.message.TypedValue;
import java.io.File;
import java.util.Vector;

public class ExportBatchTask extends ReportBase
{
    /**
     * Stores the caller's Vector itself rather than a copy, so later changes to it show in the
     * export.
     */
    public ExportBatchTask(Vector userQueue)
    {
        this.rows = userQueue;
    }

    public void initialize()
    {
        boolean abortTask = aborted;

        ReportGenerator job = new ReportGenerator();

        job.reportName = settings.echo(ExportBatchTask.decode(""));
        AppConfig cfg = AppConfig.getInstance();

        job.fileName = cfg.getValue(ExportBatchTask.decode(""));

        job.format = settings.echo(ExportBatchTask.decode(""));

        job.loadTemplate(ExportBatchTask.decode(""));

        job.items = rows;

        job.template = database;
        job.exportRangeFiltered(reportName, reportPath);

        job.openDirectory(new StringBuffer().append(System.getProperty(ExportBatchTask.decode(""))).append(File.separator).append(ExportBatchTask.decode("")).append(File.separator).append(ExportBatchTask.decode("")).append(super.basePath).toString());

        // When TypedValue.count is nonzero, aborted becomes the inverse of its value on entry, so
        // false on entry becomes true.
        if (TypedValue.count != 0)
            aborted = !abortTask;
    }

    // XORs each character with a repeating five-value key
    private static String decode(String s) {
        char[] data = s.toCharArray();
        int n = data.length;
        int m = 0;
        while (m < n) {
            int key;
            // The key slot is the index modulo 5, so index 7 uses the case 2 key 30, and index 10
            // wraps back to key 106.
            switch (m % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 8;
                    break;
            }
            data[m] = (char) (data[m] ^ key);
            m++;
        }
        return new String(data);
    }
}
