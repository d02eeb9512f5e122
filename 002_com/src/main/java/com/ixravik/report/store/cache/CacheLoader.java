/*
 * Builds a map from each key's string form to a HashMap. A base map is first loaded from an XML
 * file in a directory derived from a system property, and then the per-key maps returned by
 * `ColumnIndex` are laid over it. The static `disabled` flag forces the file load, skips indexing
 * and stops after the first key.
 */
package com.ixravik.report.store.cache;

import com.ixravik.report.data.index.column.ColumnIndex;
import com.ixravik.d.b.request.RequestInfo;
import com.ixravik.store.XmlStore;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

public class CacheLoader {

    public CacheLoader(String fullFilePath, Vector keys) {
        boolean isDisabled = disabled;
        entries = new HashMap();
        // The file is loaded when `disabled` is set or when the path differs from a fixed
        // constant.
        if (isDisabled || !decodeString("").equals(fullFilePath)) {
            String baseDirectory
                    = System.getProperty(decodeString(""))
                    + File.separator
                    + decodeString("")
                    + File.separator
                    + decodeString("")
                    + File.separator;
            entries = XmlStore.loadMap(baseDirectory + fullFilePath);
        }
        Vector keyList = keys;
        if (!isDisabled && keys.size() != 0) {
            // The indexed result must line up with `keys` by position, because element i is stored
            // under key i.
            keyList = ColumnIndex.getInstance().index(keys);
        }
        Vector keyListTwo = keyList;
        for (int i = 0; i < keys.size(); i++) {
            RequestInfo record = new RequestInfo(
                    decodeString(""), decodeString("") + keys.elementAt(i).toString());
            // This overwrites any entry with the same key loaded from the file. Duplicate keys
            // keep the last value.
            entries.put(keys.elementAt(i).toString(), (HashMap) keyListTwo.elementAt(i));
            if (isDisabled) break;
        }
    }

    /**
     * This is static, so it affects every loader constructed after it is set.
     */
    public static boolean disabled = false;

    public HashMap entries;

    /**
     * Reverses the XOR applied to the string constants of this class.
     */
    private static String decodeString(String s) {
        char[] charArray = s.toCharArray();
        int length = charArray.length;
        for (int i = 0; i < length; i++) {
            char c = charArray[i];
            // The key cycles through five values by index, as in the other string routine.
            int n = 42;
            switch (i % 5) {
                case 0:
                    n = 106;
                    break;
                case 1:
                    n = 90;
                    break;
                case 2:
                    n = 125;
                    break;
                case 3:
                    n = 113;
                    break;
                case 4:
                    n = 42;
                    break;
            }
            charArray[i] = (char) (c ^ n);
        }
        return String.valueOf(charArray);
    }

}
