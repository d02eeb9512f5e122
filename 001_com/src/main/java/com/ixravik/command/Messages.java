package com.ixravik.command;

import java.applet.Applet;

/**
 * Texts of the browser launchers and their dialogs: each key is its own text.
 * The applet the program runs in, if any, is kept here for the config stores.
 */
public class Messages {

    public static Applet applet;

    public static String get(String key) {
        return key;
    }

    public static String getString(String key) {
        return key;
    }

    public static String getMessage(String key) {
        return key;
    }

    public static String translate(String key) {
        return key;
    }
}
