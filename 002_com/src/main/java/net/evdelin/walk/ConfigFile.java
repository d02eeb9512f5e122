/*
 * Reads two settings, a base OID and a column count, from a Java properties file. If a value is
 * absent, the getters fall back to a default OID string or to -1. The constructor writes both
 * values into static fields, so every ConfigFile instance reports what the most recently
 * constructed one loaded.
 */
package net.evdelin.walk;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class ConfigFile {

    static String defaultPath = null;
    static String baseOid = null;
    static String columnCountText = null;

    public ConfigFile(String path) {
        File configFile = null;
        Properties props = null;

        try {
            configFile = new File(path);
            props = new Properties();
            props.load(new FileInputStream(configFile));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both values are trimmed, so whitespace around them in the file does not reach the OID
        // prefix test or the integer parse.
        baseOid = props.getProperty(decryptString("")).trim();
        columnCountText = props.getProperty(decryptString("")).trim();
    }

    public String getBaseOid() {
        // When VarbindObserver.suppressFlag is nonzero, the stored OID is returned as is, even if
        // it is null; only with the flag at zero does a null OID fall back to the decoded default.
        int counter = VarbindObserver.suppressFlag;
        String oid = baseOid;
        String result;
        if (counter == 0) {
            if (oid == null) {
                result = decryptString("");
                return result;
            }

            oid = baseOid;
        }

        result = oid;
        return result;
    }

    /**
     * Returns -1 when no column text was loaded; text that is not a number makes the Integer
     * constructor throw NumberFormatException.
     */
    public int getColumnCount() {
        int result = -1;
        if (columnCountText == null) {
            return result;
        }

        Integer columns = new Integer(columnCountText);
        result = columns;
        return result;
    }

    // XOR-decodes an obfuscated literal with a five-value rotating key
    private static String decryptString(String s) {
        // Key position is index % 5, so character 7 uses the third key value; running the function
        // twice on a string gives back the input.
        char[] charArray = s.toCharArray();
        int limit = charArray.length;
        int index = 0;

        while (index < limit) {
            charArray[index] = (char) (charArray[index] ^ (new int[]{34, 75, 52, 99, 65}[index % 5]));
            ++index;
        }

        String result = new String(charArray);
        return result;
    }
}
