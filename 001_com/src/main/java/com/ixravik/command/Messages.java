package com.ixravik.command;

/**
 * Texts of the browser launchers and their dialogs: each key is its own text.
 */
public class Messages {

    public static String get(String key) {
        return key;
    }

    public static String getString(String key) {
        return key;
    }

    public static String getMessage(String key) {
        return key;
    }
}
