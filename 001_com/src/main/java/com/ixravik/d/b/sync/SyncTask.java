/*
 * Uploads rows fetched for a target table. processPending walks the config Record's rows and
 * chooses a fetcher by matching each row's text against decoded names. sendBatch then prefixes
 * each fetched row with four header columns and inserts it through DatabaseHelper. setTarget must
 * run before processPending, because every fetcher is built from target. SyncRunner.active,
 * sampled on entry, stops loops after their first item and changes which lookup branches run.
 */
package com.ixravik.d.b.sync;

import com.ixravik.app.data.fetch.lookup.ServerLookup;
import com.ixravik.h.fetch.RecordCollector;
import com.ixravik.h.fetch.SimpleFetcher;
import com.ixravik.h.fetch.TableFetcher;
import com.ixravik.d.b.request.RequestInfo;
import com.ixravik.h.fetch.OutputTableFetcher;
import com.ixravik.message.TypedValue;
import com.ixravik.model.AppMain;
import com.ixravik.report.model.Record;
import db.DatabaseHelper;

import java.util.Date;
import java.util.Vector;

public class SyncTask {

    /**
     * Supplies rows and timestamps; it stays null after the no-arg constructor, so processPending
     * and sendBatch would then throw NullPointerException.
     */
    private Record config;

    String target;
    /**
     * Replaced by each buildRecord or buildBaseHeader call, so it only ever holds the latest
     * header vector.
     */
    public Vector entries = null;
    String[] fields = new String[]{
            decryptString(""),
            "",
            decryptString(""),
            decryptString(""),};

    /**
     * Set by both constructors, so it refers to the most recently constructed task.
     */
    public static SyncTask instance = null;
    String userName = decryptString("");

    public static SyncTask getInstance() {
        return instance;
    }

    /**
     * Also inverts SyncRunner.active whenever TypedValue.count is nonzero.
     */
    public SyncTask() {
        boolean wasActive = SyncRunner.active;
        instance = this;
        if (TypedValue.count != 0) {
            SyncRunner.active = !wasActive;
        }
    }

    /**
     * Increments TypedValue.count when SyncRunner.active is set on entry.
     */
    public SyncTask(Record config) {
        boolean wasActive = SyncRunner.active;
        this.config = config;
        instance = this;
        if (wasActive) {
            ++TypedValue.count;
        }
    }

    /**
     * The AppMain argument is ignored.
     */
    public void setTarget(String target, AppMain main) {
        this.target = target;
    }

    public void reset() {
    }

    /**
     * When active is clear, rows matching the first name use TableFetcher and rows matching the
     * second use OutputTableFetcher. Rows matching the third go through the server lookup below.
     * When active is set, only a row matching the first name takes the lookup path, and the loop
     * stops after one row.
     */
    public void processPending() {
        boolean wasActive = SyncRunner.active;
        Vector rows = this.config.rows;
        int i = 0;
        while (i < rows.size()) {
            String entryName = rows.elementAt(i).toString();
            boolean entryMatch = entryName.equals(decryptString(""));
            boolean loadResource = entryMatch;
            if (!wasActive) {
                loadResource = false;
                if (entryMatch) {
                    TableFetcher obrList = new TableFetcher(this.target);
                    this.sendBatch(entryName, obrList.fetchRows());
                } else if (entryName.equals(decryptString(""))) {
                    OutputTableFetcher devList = new OutputTableFetcher(this.target);
                    this.sendBatch(entryName, devList.fetchRows());
                } else {
                    loadResource = entryName.equals(decryptString(""));
                }
            }
            if (loadResource) {
                // Failures while loading the resource or sending its rows are ignored.
                try {
                    String resultValue = ServerLookup.getInstance().lookup(this.target);
                    // A null lookup result throws NullPointerException here, which skips this
                    // entry.
                    boolean baseMatch = resultValue.equals(decryptString(""));
                    if (baseMatch) {
                        RecordCollector counting = new RecordCollector(this.target);
                        this.sendBatch(entryName, counting.collectRecords());
                    }
                    // A matching lookup sends RecordCollector records; otherwise SimpleFetcher
                    // rows are sent. When active is set, both batches are sent.
                    if (!baseMatch || wasActive) {
                        SimpleFetcher list = new SimpleFetcher(this.target);
                        this.sendBatch(entryName, list.fetchRows());
                    }
                } catch (Exception e) {
                }
            }
            ++i;
            if (wasActive) {
                break;
            }
        }
    }

    /**
     * Returns true whatever the insert does.
     */
    private boolean send(String table, Vector values) {
        new DatabaseHelper().insertRows(table, values);
        return true;
    }

    /**
     * Same shape as buildRecord, but the index is fixed at 0 and config.updated is used instead of
     * config.timestamp.
     */
    private Vector buildBaseHeader() {
        entries = new Vector();
        int i = 0;
        entries.addElement(this.target);
        entries.addElement(String.valueOf(i) + "");
        entries.addElement(
                String.valueOf(this.config.updated) + "");
        entries.addElement(
                String.valueOf(new Date().getTime()) + "");
        return entries;
    }

    /**
     * Four header columns: target, row index as text (for example "2"), config.timestamp and the
     * current time in epoch milliseconds.
     */
    private Vector buildRecord(int rowIndex) {
        entries = new Vector();
        entries.addElement(this.target);
        entries.addElement(
               new StringBuilder().append(rowIndex).append("").toString());
        entries.addElement(
                String.valueOf(this.config.timestamp) + "");
        RequestInfo req = new RequestInfo(
                decryptString(""), decryptString("") + this.config.updated + "");
        entries.addElement(
                String.valueOf(new Date().getTime()) + "");
        return entries;
    }

    /**
     * Each inserted row holds the four header columns followed by the fetched row's values, so a
     * three-value row is inserted with seven. When active is set on entry, only the first record
     * is sent.
     */
    public void sendBatch(String table, Vector records) {
        boolean skip = SyncRunner.active;
        try {
            int i = 0;
            while (i < records.size()) {
                Vector entry = this.buildRecord(i);
                // An element that is not a Vector throws ClassCastException, which is not caught
                // here and propagates to the caller.
                Vector dataRow = (Vector) records.elementAt(i);
                entry.addAll(dataRow);
                System.out.println(
                        new StringBuilder().append(i).append(decryptString("")).append(dataRow).toString());
                this.send(table, entry);
                ++i;
                if (skip) {
                    break;
                }
            }
        } catch (NullPointerException npe) {
            System.out.println(
                    new StringBuilder().append(decryptString("")).append(npe.getMessage()).toString());
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            System.out.println(
                    new StringBuilder().append(decryptString("")).append(e.getMessage()).toString());
        }
    }

    // Decodes an XOR-obfuscated string literal.
    private static String decryptString(String encrypted) {
        // Uses this class's own five key values, so strings encoded for another class's decoder do
        // not come back the same here.
        char[] ch = encrypted.toCharArray();
        int len = ch.length;
        int i = 0;
        while (i < len) {
            int offset;
            switch (i % 5) {
                case 0: offset = 34; break;
                case 1: offset = 119; break;
                case 2: offset = 113; break;
                case 3: offset = 72; break;
                default: offset = 51; break;
            }
            ch[i] = (char)(ch[i] ^ offset);
            ++i;
        }
        return new String(ch);
    }
}
