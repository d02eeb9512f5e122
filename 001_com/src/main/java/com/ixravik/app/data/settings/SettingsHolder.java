/*
 * Holds a shared static threshold; the constructor ignores both arguments.
 */
package com.ixravik.app.data.settings;

public class SettingsHolder
{
    public static int threshold = 0;

    public SettingsHolder(String name, String timestamp)
    {
    }
}
