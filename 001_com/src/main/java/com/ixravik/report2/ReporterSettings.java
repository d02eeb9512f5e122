/*
 * Holds a shared enabled flag plus per-instance app name, version and device id.
 */
package com.ixravik.report2;

public class ReporterSettings {

    public static boolean enabled = false;

    public String appName;
    public String appVersion;
    public String deviceId;
}
