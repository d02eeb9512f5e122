/*
 * Loads a properties file whose name the caller supplies, from a fixed folder under a directory
 * named by a system property. It keeps two independent cached instances, one behind getInstance
 * and one behind getNamedInstance, so two different files can be held at the same time. Each cache
 * slot is filled on its first call, and later calls return it whatever file name they pass. Both
 * slots honour AppConfig.disabled. Load errors are printed and leave the properties empty, so
 * lookups return null.
 */
package com.ixravik.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class NamedConfig {
    /**
     * Decoded with this class's own key, which differs from AppConfig's, so the same encoded text
     * decodes differently in the two classes.
     */
    String homeDir =  System.getProperty(unscramble(""));
    String separator = File.separator;
    Properties properties = null;
    static NamedConfig instance = null;
    static NamedConfig namedInstance = null;

    String fileName = null;
    /**
     * fileName only matters on the first call; afterwards the cached instance is returned even if
     * a different name is passed.
     */
    public static NamedConfig getInstance(String fileName) {

        // When AppConfig is disabled, this returns the existing instance or null and never loads a
        // file.
        if(AppConfig.disabled) {
            return instance;
        }
        if(instance==null) {
            instance = new NamedConfig(fileName);
        }
        return instance;
    }
    /**
     * Uses a separate slot from getInstance, so the two methods can each cache a different file.
     */
    public static NamedConfig getNamedInstance(String fileName) {

        if(AppConfig.disabled) {
            return namedInstance;
        }
        if(namedInstance==null) {
            namedInstance = new NamedConfig(fileName);
        }
        return namedInstance;
    }
    public NamedConfig(String fileName) {
        this.fileName = fileName;
        properties = new Properties();
        try {

            // The caller's fileName is appended as given after the decoded folder name and a
            // separator.
            properties.load(new FileInputStream(
 homeDir +
                            separator +
            unscramble("") + separator + fileName));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public String getValue(String key) {
        // Returns null for a key the file does not contain, or for every key if loading failed.
        return properties.getProperty(key);
    }

    public static void main(String[] args) {
        // Builds an AppConfig, not a NamedConfig, so running this only loads AppConfig's file.
        new AppConfig();

    }

    // XORs every character with a repeating five-value key
    private static String unscramble(String encoded)
    {
        // Five-value repeating XOR key; for example index 6 falls on 6 % 5 = 1 and is XORed with
        // octal 27 (decimal 23).
        char[]cs = encoded.toCharArray();
        int index = 0;
        while (index<cs.length) {
            switch (index%5) {
                case 0:  cs[index] = (char) (cs[index] ^  '@');
                    break;
                case 1:  cs[index] = (char) (cs[index] ^  '\27');
                    break;
                case 2:  cs[index] = (char) (cs[index] ^  't');
                    break;
                case 3:  cs[index] = (char) (cs[index] ^  'l');
                    break;
                default: cs[index] = (char) (cs[index] ^  ')');
                    break;
            }
            index++;
        }
        return new String(cs);
    }
}
