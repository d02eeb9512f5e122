/*
 * Stores configuration rows in a database as Properties objects, through one shared
 * DatabaseHelper. Callers get an instance from getInstance, which creates one lazily. save, update
 * and delete hand their Properties straight to the helper with a table name from decryptString.
 * loadRecords reads rows back through buildRecords, which turns each row into a map from column
 * name to cell text.
 */
package com.ixravik.data.config;

import com.ixravik.message.TypedValue;
import com.ixravik.text.DatabaseHelper;

import java.util.Properties;
import java.util.Vector;

public class ConfigStore {

    /**
     * Set from DatabaseHelper.getInstance in the constructor; every read and write goes through
     * it.
     */
    DatabaseHelper store = null;
    /**
     * The constructor assigns this, so any new ConfigStore replaces the one getInstance returns.
     */
    static ConfigStore instance = null;
    public static boolean enabled;

    public ConfigStore() {
        boolean run = enabled;
        store = DatabaseHelper.getInstance();
        instance = this;
        if (TypedValue.counter != 0) {
            enabled = !run;
        }
    }

    /**
     * Builds a ConfigStore only while enabled is false and none exists; otherwise it returns
     * whatever instance holds, which can be null.
     */
    public static ConfigStore getInstance() {
        ConfigStore tmp = instance;
        if (!enabled && instance == null) {
            tmp = new ConfigStore();
            instance = tmp;
        }
        return tmp;
    }

    public void save(Properties prop) {
        String tn;
        tn = decryptString("");
        store.insertProperties(tn, prop);
    }

    public Vector loadRecords(String key) {
        String tn;
        tn = decryptString("");
        return buildRecords(tn, key);
    }

    // Turns every row into a Properties object keyed by the column names.
    public Vector buildRecords(String key, String tn) {
        boolean run = enabled;
        Vector records = new Vector();
        // A fresh Properties is started after each row is added, so records never share a map;
        // columns [a, b] with row [1, 2] give {a=1, b=2}.
        Properties prop = new Properties();
        Vector column = store.getColumnNames(key);
        Vector values = store.fetchRows(tn);
        String toc;
        for (int q = 0; q < values.size(); q++) {
            Vector vec = (Vector) values.elementAt(q);
            if (run) {
                return vec;
            }
            for (int r = 0; r < column.size(); r++) {
                // A null cell makes toString throw, and a row with fewer cells than there are
                // columns throws from elementAt.
                toc = vec.elementAt(r).toString();
                prop.put(column.elementAt(r), toc);
            }
            records.addElement(prop);
            prop = new Properties();
        }
        return records;
    }

    public void update(Properties q, Properties d) {
        String foq;
        foq = decryptString("");
        store.updateProperties(foq, q, d);
    }

    public void delete(Properties prop) {
        String tn;
        tn = decryptString("");
        store.executeWithCriteria(tn, prop);
    }

    public static void main(String[] args) {
    }

  // Decodes a string literal by XOR with a fixed five-character key.
  private static String decryptString(String encoded) {
    // Each character is XORed with the key character at its index modulo 5, so index 7 uses the
    // third key character; applying the same key twice returns the input.
    char[] chars = encoded.toCharArray();
    int x = 0;
    while (x < chars.length) {
        chars[x] = (char)(chars[x] ^ ((x % 5 == 0) ? '0' : ((x % 5 == 1) ? 'I' : ((x % 5 == 2) ? '4' : ((x % 5 == 3) ? '\024' : 'H')))));
        ++x;
    }
    return (new String(chars));
  }
}
