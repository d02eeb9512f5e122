package com.ixravik.net2;

/**
 * Message texts of the network utilities by key; no message table ships,
 * so each key stands for its text.
 */
public class Strings {
    /** ping through the native library first (NetworkProbe) */
    public static boolean nativePingEnabled;

    public static String get(String key) {
        return key;
    }

    public static String lookup(String key) {
        return key;
    }

    public static String message(String key) {
        return key;
    }

    public static String prefix(String key) {
        return key;
    }

    public static String resolve(String key) {
        return key;
    }
}
