/*
 * Model entry point. The constructor clears its fields, wraps the given text in a ValueHolder,
 * pushes it into the holder's RecordFields name, runs start, and only then sets the static
 * instance. start calls validate and loadDefaults and then prints text from decodeText.
 * TypedValue.count is incremented when IntegerConstants.initCounter was nonzero at the start of
 * construction.
 */
package com.ixravik.model;

import com.ixravik.message.TypedValue;

public class AppMain {

    public static AppMain instance = null;

    Object data;

    String key;

    String token;

    String label;

    Integer count, total;

    ValueHolder holder = null;

    private void validate() {
    }

    private void loadDefaults() {
    }

    public void start() {
        validate();
        loadDefaults();
        System.out.println(decodeText(""));
    }

    public AppMain(String text) {
        // The counter is read before ValueHolder builds a RecordFields, which can itself increment
        // IntegerConstants.initCounter, so that increment does not affect this call's check.
        boolean u = IntegerConstants.initCounter != 0;
        data = null;
        key = null;
        token = null;
        label = null;
        count = null;
        total = null;
        holder = null;
        holder = new ValueHolder(text);
        holder.pushValue();
        this.start();
        // Because instance is set after start, getInstance returns the previous object, or null,
        // while start is running.
        instance = this;
        if (u) {
            TypedValue.count = TypedValue.count + 1;
        }
    }

    public static AppMain getInstance() {
        return instance;
    }

    public static void main(String[] args) {
    }

    // XORs each character with a key that cycles every five positions
    private static String decodeText(String encoded) {
        char[] m = encoded.toCharArray();
        int len = m.length;
        int i = 0;
        char r;
        char decoded;
        while (i < len) {
            r = m[i];
            switch (i % 5) {
                case 0:
                    decoded = '\r';
                    break;
                case 1:
                    decoded = 'F';
                    break;
                case 2:
                    decoded = '\5';
                    break;
                case 3:
                    decoded = '\30';
                    break;
                default:
                    decoded = '<';
            }
            m[i] = (char) (r ^ decoded);
            i++;
        }
        return new String(m);
    }
}
