/*
 * Exports one report picked by a pair of selector strings and then opens an output directory. Each
 * process method compares its second argument against three candidate strings in turn. On the
 * first match it calls configure to build a fresh ReportGenerator, runs one export call with the
 * other argument, opens the directory and returns. setPaths fills the inherited userName and
 * serverName that some branches read, so it has to run before those branches. The inherited
 * aborted flag, read on entry, decides whether the first two candidates are tried.
 */
package com.ixravik.export;

import com.ixravik.config.AppConfig;
import com.ixravik.report3.ReportGenerator;
import java.io.File;

public class ExportLocalTask extends ReportBase
{
    /**
     * Null until configure runs, and each configure call replaces it, so every export call works
     * on the generator built for its own branch.
     */
    ReportGenerator job = null;

    /**
     * Name and template pass through settings.echo and the file name is read from the AppConfig
     * singleton on every call. The filter goes to loadTemplate before the inherited database is
     * set as the template.
     */
    public void configure( String taskName, String taskTemplate, String filterValue )
    {
        job = new ReportGenerator();
        job.reportName = settings.echo( taskName );
        AppConfig cfg = AppConfig.getInstance();
        job.fileName = cfg.getValue(ExportLocalTask.decode(""));
        job.format = settings.echo(taskTemplate);
        job.loadTemplate(filterValue);
        job.template = database;
    }

    public void processPrimary(String primarySelected, String secondarySelected)
    {
        boolean abortTask = aborted;
        // Matching trims the selector and ignores case, so " X " matches "x"; a null selector
        // throws NullPointerException here.
        boolean matched = secondarySelected.trim().equalsIgnoreCase(decode(""));
        if (!abortTask)
        {
            if (matched) {
                configure(ExportLocalTask.decode(""), ExportLocalTask.decode(""), ExportLocalTask.decode(""));
                job.exportByName(primarySelected);
                job.openDirectory(new StringBuffer().append(System.getProperty(ExportLocalTask.decode(""))).append(File.separator).append(ExportLocalTask.decode("")).append(File.separator).append(ExportLocalTask.decode("")).append(super.basePath).toString());
                // This block runs only when abortTask is false, so after a match the method
                // returns here and the later comparisons are skipped.
                if (!abortTask)
                    return;
            }
            matched = secondarySelected.trim().equalsIgnoreCase(decode(""));
        }

        if (!abortTask)
        {
            if (matched) {
                // The report name joins a fixed prefix, userName, a space and serverName; if those
                // fields are still null, StringBuffer appends the text null for them.
                configure(new StringBuffer().append(ExportLocalTask.decode("")).append(userName).append(" ").append(serverName).toString(), ExportLocalTask.decode(""), ExportLocalTask.decode(""));

                job.exportByKeyPair(userName, serverName);
                job.openDirectory(new StringBuffer().append(System.getProperty(ExportLocalTask.decode(""))).append(File.separator).append(ExportLocalTask.decode("")).append(File.separator).append(ExportLocalTask.decode("")).append(super.basePath).toString());
                if (!abortTask)
                    return;
            }
            matched = secondarySelected.trim().equalsIgnoreCase(decode(""));
        }

        // When aborted was true on entry, both guarded blocks are skipped and matched still holds
        // the first comparison, so a first-candidate match runs this label export instead.
        if (matched)
        {
            configure(ExportLocalTask.decode(""), ExportLocalTask.decode(""), ExportLocalTask.decode(""));

            job.exportByLabel(primarySelected);

            job.openDirectory(new StringBuffer().append(System.getProperty(ExportLocalTask.decode(""))).append(File.separator).append(ExportLocalTask.decode("")).append(File.separator).append(ExportLocalTask.decode("")).append(super.basePath).toString());
        }
    }

    public void processSecondary(String fromSelected, String toSelected)
    {
        boolean abortTask = aborted;
        // Uses the same three-step selection as processPrimary, keyed on toSelected, with
        // fromSelected as the export argument.
        boolean matched = toSelected.trim().equalsIgnoreCase(decode(""));

        if (!abortTask) {
            if (matched) {
                configure(new StringBuffer().append(ExportLocalTask.decode("")).append(fromSelected).toString(), ExportLocalTask.decode(""), ExportLocalTask.decode(""));

                job.exportByTag(fromSelected);
                job.openDirectory(new StringBuffer().append(System.getProperty(ExportLocalTask.decode(""))).append(File.separator).append(ExportLocalTask.decode("")).append(File.separator).append(ExportLocalTask.decode("")).append(super.basePath).toString());
                if (!abortTask)
                    return;
            }

            matched = toSelected.trim().equalsIgnoreCase(decode(""));
        }

        if (!abortTask) {
            if (matched) {
                // Here userName and fromSelected are appended with no space between them, unlike
                // the key pair name in processPrimary.
                configure(new StringBuffer().append(ExportLocalTask.decode("")).append(userName).append(fromSelected).toString(), ExportLocalTask.decode(""), ExportLocalTask.decode(""));

                job.exportByValue(userName, fromSelected);
                job.openDirectory(new StringBuffer().append(System.getProperty(ExportLocalTask.decode(""))).append(File.separator).append(ExportLocalTask.decode("")).append(File.separator).append(ExportLocalTask.decode("")).append(super.basePath).toString());
                if (!abortTask)
                    return;
            }

            matched = toSelected.trim().equalsIgnoreCase(decode(""));
        }

        // This last branch has no abort guard, so it is the only one that can run when aborted was
        // set on entry, and it is decided by the first comparison.
        if (matched)
        {
            configure(new StringBuffer().append(ExportLocalTask.decode("")).append(fromSelected).toString(), ExportLocalTask.decode(""), ExportLocalTask.decode(""));

            job.exportByOwner(fromSelected);

            job.openDirectory(new StringBuffer().append(System.getProperty(ExportLocalTask.decode(""))).append(File.separator).append(ExportLocalTask.decode("")).append(File.separator).append(ExportLocalTask.decode("")).append(super.basePath).toString());
        }
    }

    public void processTertiary(String fromSelected, String toSelected)
    {
        boolean abortTask = aborted;
        // Third variant of the same selection; its middle branch is the one that passes userName
        // along with fromSelected, to exportByRange.
        boolean matched = toSelected.trim().equalsIgnoreCase(decode(""));

        if (!abortTask) {
            if (matched) {
                configure(new StringBuffer().append(ExportLocalTask.decode("")).append(fromSelected).toString(), ExportLocalTask.decode(""), ExportLocalTask.decode(""));

                job.exportByCode(fromSelected);
                job.openDirectory(new StringBuffer().append(System.getProperty(ExportLocalTask.decode(""))).append(File.separator).append(ExportLocalTask.decode("")).append(File.separator).append(ExportLocalTask.decode("")).append(super.basePath).toString());
                if (!abortTask)
                    return;
            }

            matched = toSelected.trim().equalsIgnoreCase(decode(""));
        }

        if (!abortTask) {
            if (matched) {
                // The name here puts a space between userName and fromSelected, so a user "a" and
                // value "b" give the prefix followed by "a b".
                configure(new StringBuffer().append(ExportLocalTask.decode("")).append(userName).append(" ").append(fromSelected).toString(), ExportLocalTask.decode(""), ExportLocalTask.decode(""));

                job.exportByRange(userName, fromSelected);
                job.openDirectory(new StringBuffer().append(System.getProperty(ExportLocalTask.decode(""))).append(File.separator).append(ExportLocalTask.decode("")).append(File.separator).append(ExportLocalTask.decode("")).append(super.basePath).toString());
                if (!abortTask)
                    return;
            }

            matched = toSelected.trim().equalsIgnoreCase(decode(""));
        }

        if (matched)
        {
            configure(new StringBuffer().append(ExportLocalTask.decode("")).append(fromSelected).toString(), ExportLocalTask.decode(""), ExportLocalTask.decode(""));

            job.exportByKey(fromSelected);

            job.openDirectory(new StringBuffer().append(System.getProperty(ExportLocalTask.decode(""))).append(File.separator).append(ExportLocalTask.decode("")).append(File.separator).append(ExportLocalTask.decode("")).append(super.basePath).toString());
        }
    }

    /**
     * The parameters share the inherited fields' names, hence the explicit this; call it before
     * any branch that reads userName or serverName.
     */
    public void setPaths(String userName, String serverName)
    {
        this.userName = userName;
        this.serverName = serverName;
    }

    // XORs each character with a repeating five-value key
    private static String decode(String s) {
        char[] data = s.toCharArray();
        int n = data.length;
        int m = 0;
        while (m < n) {
            int key;
            // The key slot is the index modulo 5, so index 6 uses the case 1 key 16; XOR undoes
            // itself, so decoding a result again gives back the input.
            switch (m % 5) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 26;
                    break;
            }
            data[m] = (char) (data[m] ^ key);
            m++;
        }
        return new String(data);
    }
}
