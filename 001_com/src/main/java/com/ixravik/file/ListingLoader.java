package com.ixravik.file;

import java.util.Date;
import java.util.Vector;

public class ListingLoader extends PathListing {

    public Vector loadAllRows() {
        Vector vector1 = backend.queryValues(decodeString5(""));
        Vector vector2 = backend.queryValues(decodeString5(""));
        Vector vector3 = backend.queryValues(decodeString5(""));
        Vector vector4 = backend.queryValues(decodeString5(""));
        Vector vector5 = backend.queryValues(decodeString5(""));
        Vector vector6 = backend.queryValues(decodeString5(""));
        Vector vector7 = new Vector();
        vector7.addAll(vector1);
        vector7.addAll(vector2);
        vector7.addAll(vector3);
        vector7.addAll(vector4);
        vector7.addAll(vector5);
        vector7.addAll(vector6);
        rows = new Vector();
        int y = 0;
        while (y < vector7.size()) {
            if (rows.size() > 0) {
                if (!rows.contains(vector7.elementAt(y))) {
                    rows.addElement(vector7.elementAt(y));
                }
            } else {
                rows.addElement(vector7.elementAt(y));
            }
            y++;
        }
        return rows;
    }

    public Object[][] toTable(Vector data2) {
        Vector data3 = data2;
        Object[][] data = null;
        if (data3.size() > 0) {

            data = new Object[data3.size()][((Vector) data3.elementAt(0)).size()];
            for (int i = 0; i < data3.size(); i++) {
                data[i][0] = ((Vector) data3.elementAt(i)).elementAt(0);
                data[i][1] = ((Vector) data3.elementAt(i)).elementAt(1);
                data[i][2] = ((Vector) data3.elementAt(i)).elementAt(2);
                data[i][3] = ((Vector) data3.elementAt(i)).elementAt(3);
                data[i][4] = ((Vector) data3.elementAt(i)).elementAt(4);
                data[i][5] = ((Vector) data3.elementAt(i)).elementAt(5);
                data[i][6] = ((Vector) data3.elementAt(i)).elementAt(6);
                data[i][7] = ((Vector) data3.elementAt(i)).elementAt(7);
            }
        }
        return data;
    }

    public Vector collectEntries() {
        Vector vec = null;
        results = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            Vector vec2 = buildRow(rows.elementAt(i).toString());
            vec = vec2;
            if (vec.size() != 0) results.addElement(vec);
        }
        return results;
    }

    public Vector collectEntriesFrom(Vector e) {
        Vector vec = null;
        results = new Vector();
        for (int i = 0; i < e.size(); i++) {
            Vector vec2 = buildRow(e.elementAt(i).toString());
            vec = vec2;
            if (vec.size() != 0) results.addElement(vec);
        }
        return results;
    }

    public Vector buildRow(String fileName) {
        Vector data = new Vector();
        String paths = nullToEmpty(joinValues(listDirs(fileName)));
        String fn = nullToEmpty(readName(fileName)) + "" + nullToEmpty(readSize(fileName));
        String items = ensureHasEntry(listDirectory(fileName)).toString();
        String entries = ensureHasEntry(listEntries2(fileName)).toString();
        String ts = nullToEmpty(readType(fileName)) + "" + nullToEmpty(readOwner(fileName));
        Vector all = ensureHasEntry(loadByCode(fileName));
        String date = backend.queryField(decodeString5(""), fileName);
        if (date != null) {
            data.addElement(fileName);
            data.addElement(all);
            data.addElement(entries);
            data.addElement(items);
            data.addElement(fn);
            data.addElement(paths);
            data.addElement(ts);
            data.addElement(new Date(Long.parseLong(date)).toString());
        }
        return data;
    }

    // XORs each character with a repeating five-character key
    private static String decodeString5(String encodedString) {
        char[] chars = encodedString.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            char ci;
            switch (i % 5) {
                case 0:
                    ci = '(';
                    break;
                case 1:
                    ci = 'I';
                    break;
                case 2:
                    ci = '\u0007';
                    break;
                case 3:
                    ci = '[';
                    break;
                default:
                    ci = 'r';
                    break;
            }
            chars[i] = (char) (chars[i] ^ ci);
            i++;
        }
        return new String(chars);
    }

    public static void run(String[] args) {
    }
}
