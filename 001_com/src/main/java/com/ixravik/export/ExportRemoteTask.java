/*
 * Exports one report chosen by an exact string match on a selector, then opens an output
 * directory. configure builds a fresh ReportGenerator from settings, the AppConfig singleton and
 * the inherited database. Each of the three process methods tries three candidate strings in order
 * and, on the first match, runs one export call with the other argument. Comparisons use equals,
 * so case and surrounding spaces matter. The inherited aborted flag, read on entry, gates the
 * first two candidates.
 */
package com.ixravik.export;

import com.ixravik.config.AppConfig;
import com.ixravik.report3.ReportGenerator;
import java.io.File;

public class ExportRemoteTask extends ReportBase
{
    /**
     * Null until configure runs; every branch calls configure before using it, so the generator is
     * rebuilt for each export.
     */
    ReportGenerator job = null;

    /**
     * Replaces job with a new generator on each call, so nothing carries over from an earlier
     * export. The file name is read again from the AppConfig singleton each time.
     */
    public void configure(String taskName, String taskTemplate, String filterValue)
    {
        job = new ReportGenerator();
        job.reportName = settings.echo( taskName );
        AppConfig cfg = AppConfig.getInstance();
        job.fileName = cfg.getValue(ExportRemoteTask.decode(""));
        job.format = settings.echo(taskTemplate);
        job.loadTemplate(filterValue);
        job.template = database;
    }

    public void processPrimary(String primarySelected, String secondarySelected)
    {
        boolean abortTask = aborted;
        // Exact, case-sensitive comparison with no trimming, so "x " does not match "x"; a null
        // selector throws NullPointerException.
        boolean matched = secondarySelected.equals(decode(""));
        if (!abortTask) {
            if (matched) {
                configure(ExportRemoteTask.decode(""), ExportRemoteTask.decode(""), ExportRemoteTask.decode(""));

                job.exportByUser(primarySelected);
                job.openDirectory(new StringBuffer().append(System.getProperty(ExportRemoteTask.decode(""))).append(File.separator).append(ExportRemoteTask.decode("")).append(File.separator).append(ExportRemoteTask.decode("")).append(super.basePath).toString());
                // Reached only with abortTask false, so a match ends the method here and the
                // remaining candidates are not compared.
                if (!abortTask)
                    return;
            }
            matched = secondarySelected.equals(decode(""));
        }

        if (!abortTask) {
            if (matched) {
                configure(ExportRemoteTask.decode(""), ExportRemoteTask.decode(""), ExportRemoteTask.decode(""));
                job.exportByCategory(primarySelected);
                job.openDirectory(new StringBuffer().append(System.getProperty(ExportRemoteTask.decode(""))).append(File.separator).append(ExportRemoteTask.decode("")).append(File.separator).append(ExportRemoteTask.decode("")).append(super.basePath).toString());
                if (!abortTask)
                    return;
            }
            matched = secondarySelected.equals(decode(""));
        }

        // If aborted was true on entry, matched still holds the first comparison, so a
        // first-candidate match runs this period export instead.
        if (matched)
        {
            configure(ExportRemoteTask.decode(""), ExportRemoteTask.decode(""), ExportRemoteTask.decode(""));

            job.exportByPeriod(primarySelected);

            job.openDirectory(new StringBuffer().append(System.getProperty(ExportRemoteTask.decode(""))).append(File.separator).append(ExportRemoteTask.decode("")).append(File.separator).append(ExportRemoteTask.decode("")).append(super.basePath).toString());
        }
    }

    public static void main(String[] args)
    {
    }

    /**
     * Follows the same selection order as processPrimary, keyed on toSelected, and exports by
     * group, origin or region using fromSelected.
     */
    public void processSecondary(String fromSelected, String toSelected)
    {
        boolean abortTask = aborted;
        boolean matched = toSelected.equals(decode(""));
        if (!abortTask) {
            if (matched) {
                configure(ExportRemoteTask.decode(""), ExportRemoteTask.decode(""), ExportRemoteTask.decode(""));

                job.exportByGroup(fromSelected);
                job.openDirectory(new StringBuffer().append(System.getProperty(ExportRemoteTask.decode(""))).append(File.separator).append(ExportRemoteTask.decode("")).append(File.separator).append(ExportRemoteTask.decode("")).append(super.basePath).toString());
                if (!abortTask)
                    return;
            }
            matched = toSelected.equals(decode(""));
        }

        if (!abortTask) {
            if (matched) {
                configure(ExportRemoteTask.decode(""), ExportRemoteTask.decode(""), ExportRemoteTask.decode(""));
                job.exportByOrigin(fromSelected);
                job.openDirectory(new StringBuffer().append(System.getProperty(ExportRemoteTask.decode(""))).append(File.separator).append(ExportRemoteTask.decode("")).append(File.separator).append(ExportRemoteTask.decode("")).append(super.basePath).toString());
                if (!abortTask)
                    return;
            }
            matched = toSelected.equals(decode(""));
        }

        // This last candidate has no abort guard, so it can run even when aborted was set on
        // entry.
        if (matched)
        {
            configure(ExportRemoteTask.decode(""), ExportRemoteTask.decode(""), ExportRemoteTask.decode(""));

            job.exportByRegion(fromSelected);

            job.openDirectory(new StringBuffer().append(System.getProperty(ExportRemoteTask.decode(""))).append(File.separator).append(ExportRemoteTask.decode("")).append(File.separator).append(ExportRemoteTask.decode("")).append(super.basePath).toString());
        }
    }

    /**
     * Third selector with the same flow, choosing between date, status and type exports of
     * fromSelected.
     */
    public void processTertiary(String fromSelected, String toSelected)
    {
        boolean abortTask = aborted;
        boolean matched = toSelected.equals(decode(""));
        if (!abortTask) {
            if (matched) {
                configure(ExportRemoteTask.decode(""), ExportRemoteTask.decode(""), ExportRemoteTask.decode(""));

                job.exportByDate(fromSelected);

                job.openDirectory(new StringBuffer().append(System.getProperty(ExportRemoteTask.decode(""))).append(File.separator).append(ExportRemoteTask.decode("")).append(File.separator).append(ExportRemoteTask.decode("")).append(super.basePath).toString());
                if (!abortTask)
                    return;
            }
            matched = toSelected.equals(decode(""));
        }

        if (!abortTask) {
            if (matched) {
                configure(ExportRemoteTask.decode(""), ExportRemoteTask.decode(""), ExportRemoteTask.decode(""));
                job.exportByStatus(fromSelected);
                job.openDirectory(new StringBuffer().append(System.getProperty(ExportRemoteTask.decode(""))).append(File.separator).append(ExportRemoteTask.decode("")).append(File.separator).append(ExportRemoteTask.decode("")).append(super.basePath).toString());
                if (!abortTask)
                    return;
            }
            matched = toSelected.equals(decode(""));
        }

        // With aborted true on entry, a match on the first candidate lands here and exports by
        // type.
        if (matched)
        {
            configure(ExportRemoteTask.decode(""), ExportRemoteTask.decode(""), ExportRemoteTask.decode(""));

            job.exportByType(fromSelected);

            job.openDirectory(new StringBuffer().append(System.getProperty(ExportRemoteTask.decode(""))).append(File.separator).append(ExportRemoteTask.decode("")).append(File.separator).append(ExportRemoteTask.decode("")).append(super.basePath).toString());
        }
    }

    // XORs each character with a repeating five-value key
    private static String decode(String s) {
        char[] data = s.toCharArray();
        int n = data.length;
        int m = 0;
        while (m < n) {
            int key;
            // The key slot is the index modulo 5: index 3 uses key 45 and index 5 wraps to key 75.
            // Because XOR undoes itself, the method is its own inverse.
            switch (m % 5) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 11;
                    break;
            }
            data[m] = (char) (data[m] ^ key);
            m++;
        }
        return new String(data);
    }
}
