/*
 * Builds and runs one query per top-level key of a map, where each key names a table and the keys
 * of its inner map name the columns to select. For each table it assembles a column list, a from
 * segment out of the shared record's `updated` and `names` values, and the full statement, then
 * runs it through a single QueryExecutor. After each run it appends the table key, column names
 * and cells to `results`, stores the column count in `counts` and adds to `total`.
 * `ReportConfig.state` is read once and, when nonzero, shortens every stage.
 */
package com.ixravik.report.jasper;

import com.ixravik.message.TypedValue;
import com.ixravik.report.model.Record;
import com.ixravik.report2.QueryExecutor;
import com.ixravik.report2.ReportConfig;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class QueryBuilder {

    public QueryBuilder(HashMap structure, ReportConfig dbaccess, String name, Record record) {
        // A nonzero flag means only the first column of the first table is taken, the name loops
        // are skipped and the outer loop stops after one table.
        int flag = ReportConfig.state;
        results = new Vector();
        String columnSegment = "";
        String fromSegment = "";
        String joinSegment = "";
        Set structureKeys = structure.keySet();
        Iterator keyItem = structureKeys.iterator();
        executor = new QueryExecutor(name, dbaccess);
        // One slot per top-level key, filled in key-set iteration order, the same order in which
        // tables are appended to `results`.
        counts = new int[structureKeys.size()];
        String currentKey;
        Set keyLists;
        Iterator listItem;
        int counter;
        for (counter = 0; counter < structureKeys.size(); ) {
            currentKey = (String) keyItem.next();
            keyLists = ((HashMap) structure.get(currentKey)).keySet();
            listItem = keyLists.iterator();
            int loop = 0;
            while (loop < keyLists.size()) {
                columnSegment += decodeString("")
                        + (String) listItem.next();
                if (flag != 0) {
                    // Each shortened column pass increments the shared static `TypedValue.count`.
                    TypedValue.count++;
                    break;
                }

                if (loop != keyLists.size() - 1) {
                    columnSegment += "";
                }

                ++loop;
            }
            // This is the number of columns appended. For example, three inner keys with a nonzero
            // flag give 1, and an empty inner map gives 0.
            counts[counter] = loop;
            String enclosing = "";
            // The from segment is rebuilt for every table, but `record.names` persists across
            // tables.
            fromSegment = decodeString("") + enclosing
                    + record.updated + enclosing + decodeString("") + decodeString("");
            joinSegment = decodeString("");
            boolean anyColumn = false;
            if (flag == 0) {
                int i = 0;
                for (i = 0; i < record.names.size(); ) {
                    // The last name gets a different join segment appended after it.
                    if (i == record.names.size() - 1) {
                        joinSegment = decodeString("");
                    }
                    fromSegment = fromSegment + enclosing + record.names.elementAt(i)
                            + enclosing + joinSegment;
                    ++i;
                }
                // `i` stays 0 only when `record.names` was empty. One name is then added to the
                // shared record, so later tables and the caller see it too.
                if (i == 0) {
                    record.names.add(decodeString(""));
                    for (i = 0; i < record.names.size(); ) {
                        if (i == record.names.size() - 1) {
                            joinSegment = decodeString("");
                        }
                        fromSegment = fromSegment + enclosing + record.names.elementAt(i)
                                + enclosing + joinSegment;
                        ++i;
                    }
                }
                // The split count chooses between the two statement forms and is only computed
                // when the flag is 0.
                anyColumn = columnSegment.split(decodeString("")).length == 2;
            }
            columnSegment = anyColumn == true ? decodeString("")
                    + columnSegment + decodeString("") + currentKey
                    + fromSegment : decodeString("")
                    + columnSegment + decodeString("") + currentKey
                    + fromSegment;
            // Execution failures are ignored, so the executor's `columnNames` and `cells` are
            // recorded as they stand.
            try { executor.executeQuery2(columnSegment); }
            catch(Exception e) {}

            results.addElement(currentKey);
            results.addElement(executor.columnNames);
            results.addElement(executor.cells);
            // This uses integer arithmetic: 12 cells and 3 names add 12/3*2 = 8. A zero-length or
            // null array resets `total` to 0 and drops earlier sums.
            try { total += executor.cells.length/executor.columnNames.length
                    *(executor.columnNames.length - 1); } catch(Exception e) { total = 0; }
            columnSegment = "";
            counter++;
            if (flag != 0) break;
        }
    }

    private Connection connection;

    private String prefix;
    private String suffix;

    private Connection secondConnection;

    private ResultSet resultSet;


    private QueryExecutor executor;


    /**
     *  Table name, column names and values of each executed query, three elements per table.
     */
    public Vector results;

    /**
     * Sum of values.length / names.length * (names.length - 1) over all queries, 0 after a failure.
     */
    public int total;

    private int position;


    /**
     * Number of columns selected for each table.
     */
    public int counts[];

    /**
     * Reverses the XOR applied to the string constants of this class.
     */
    private static String decodeString(String s) {
        char[] charArray = s.toCharArray();
        int length = charArray.length;
        for (int i = 0; i < length; i++) {
            char c = charArray[i];
            // The XOR key cycles through five values by character index, and every branch
            // overwrites this initial value. XOR is its own inverse, so applying the same key
            // twice restores the input.
            int n = 111;
            switch (i % 5) {
                case 0:
                    n = 61;
                    break;
                case 1:
                    n = 119;
                    break;
                case 2:
                    n = 71;
                    break;
                case 3:
                    n = 40;
                    break;
                case 4:
                    n = 111;
                    break;
            }
            charArray[i] = (char) (c ^ n);
        }
        return String.valueOf(charArray);
    }

}
