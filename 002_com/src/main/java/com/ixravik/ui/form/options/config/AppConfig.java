/*
 * Holds one configuration name produced by decode and records each new object as the shared
 * instance that getInstance returns; before any construction that is null. While the static
 * enabled switch is true, every construction also increments TypedValue.counter.
 */
package com.ixravik.ui.form.options.config;

import com.ixravik.message.TypedValue;

public class AppConfig {
    public static boolean enabled = false;
    public String name;
    private static AppConfig instance = null;

    public AppConfig() {
        name = decode("");
        instance = this;
        if (enabled) {
            TypedValue.counter++;
        }
    }

    public static AppConfig getInstance() {
        return instance;
    }

    private static String decode(String s){char[]c=s.toCharArray();for(int i=0,n=s.length();i<n;i++){c[i]^=new int[]{58,28,115,20,11}[i%5];}return new String(c);}
}
