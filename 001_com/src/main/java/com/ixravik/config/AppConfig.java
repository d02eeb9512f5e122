/*
 * Reads a Java properties file from a folder under a directory taken from a system property, and
 * answers key lookups from it. getInstance creates one shared instance the first time it is
 * called, unless the static disabled flag is set. In that case no instance is created and whatever
 * is already stored, possibly null, is returned. If the file cannot be opened or read, the error
 * is printed and the properties stay empty, so every lookup then returns null.
 */
package com.ixravik.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class AppConfig {




    /**
     * Base directory, read at construction from a system property whose name is decoded by
     * unscramble.
     */
    String homeDir =  System.getProperty(unscramble(""));
    String separator = File.separator;
    Properties properties = null;
    static AppConfig instance = null;
    public static boolean disabled = false;
    public static AppConfig getInstance() {

        // While disabled, callers get the previously built instance or null, and nothing is
        // loaded.
        if(disabled) {
            return instance;
        }
        if(instance==null) {
            instance = new AppConfig();
        }
        return instance;
    }
    public AppConfig() {
        properties = new Properties();
        try {

            // The path is homeDir, separator, a decoded folder name, separator, then a decoded
            // file name.
            properties.load(new FileInputStream(
 homeDir +
                            separator +
            unscramble("") + separator + unscramble("")));
        } catch (FileNotFoundException e) {
            // A missing file is printed and not rethrown, leaving the Properties empty.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public String getValue(String key) {
        // Returns null for any key the file did not define.
        return properties.getProperty(key);
    }

    public static void main(String[] args) {
        new AppConfig();

    }

    // XORs every character with a repeating five-value key
    private static String unscramble(String encoded)
    {
        // XOR undoes itself, so the same routine encodes and decodes; for example a character at
        // index 7 uses 7 % 5 = 2 and is XORed with 8, turning 'a' (97) into 'i' (105).
        char[]cs = encoded.toCharArray();
        int index = 0;
        while (index<cs.length) {
            switch (index%5) {
                case 0:  cs[index] = (char) (cs[index] ^  '|');
                    break;
                case 1:  cs[index] = (char) (cs[index] ^  'S');
                    break;
                case 2:  cs[index] = (char) (cs[index] ^  '\b');
                    break;
                case 3:  cs[index] = (char) (cs[index] ^  'X');
                    break;
                default: cs[index] = (char) (cs[index] ^  '<');
                    break;
            }
            index++;
        }
        return new String(cs);
    }
}
