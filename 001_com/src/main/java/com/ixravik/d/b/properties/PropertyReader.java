/*
 * Reads one key from a Java properties file, and maps template ids that carry a given prefix to a
 * value from a properties file. That file's path is built from a system property and decoded path
 * segments. The static verbose flag changes both methods. readProperty then returns null rather
 * than the key for a missing entry, and resolvePath skips the lookup and increments
 * TypedValue.count instead.
 */
package com.ixravik.d.b.properties;

import com.ixravik.message.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class PropertyReader {

    public static boolean verbose = false;

    /**
     * A missing key normally falls back to the key itself, but yields null when verbose is set.
     * Any exception, such as a missing or unreadable file, prints its stack trace and returns
     * null.
     */
    public String readProperty(String fileName, String key) {
        try {
            File file = new File(fileName);
            FileInputStream fis = new FileInputStream(file);
            Properties properties = new Properties();
            properties.load(fis);
            String value = properties.getProperty(key);
            if (verbose) {
                return value;
            }
            return value != null ? value : key;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // When the name starts with the prefix, the remainder is looked up in the properties file.
    public String resolvePath(String templateIdName, String templateIdPrefix) {
        boolean flag = verbose;
        // The result is the full path of the properties file and is passed as readProperty's
        // fileName, with parts joined by the platform separator.
        String baseDir = System.getProperty(decryptString("")) + File.separator +
                decryptString("") + File.separator +
                decryptString("") + File.separator +
                decryptString("");
        String result = templateIdName;
        if (!flag) {
            // The name must be strictly longer than the prefix, so the looked-up key is never
            // empty. For example, prefix "tpl:" with name "tpl:header" looks up "header", while a
            // name equal to the prefix is returned unchanged.
            if (templateIdName.length() > templateIdPrefix.length()) {
                String prefix = templateIdName.substring(0, templateIdPrefix.length());
                if (templateIdPrefix.equals(prefix)) {
                    String value = templateIdName.substring(templateIdPrefix.length(), templateIdName.length());
                    return readProperty(baseDir, value);
                }
            }
        }
        // Reached only when no lookup was done, either because verbose is set or because the
        // prefix did not match.
        if (flag) {
            ++TypedValue.count;
        }
        return result;
    }

    // Decodes an XOR-obfuscated string literal.
    private static String decryptString(String encrypted) {
        // Same XOR scheme as the other decoders but with this class's own five key values.
        char[] ch = encrypted.toCharArray();
        int len = ch.length;
        int i = 0;
        while (i < len) {
            int offset;
            switch (i % 5) {
                case 0: offset = 118; break;
                case 1: offset = 84; break;
                case 2: offset = 99; break;
                case 3: offset = 104; break;
                default: offset = 45; break;
            }
            ch[i] = (char)(ch[i] ^ offset);
            ++i;
        }
        return new String(ch);
    }
}
