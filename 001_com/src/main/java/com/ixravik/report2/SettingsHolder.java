/*
 * Wraps one ReporterSettings reference that is null until assigned; Reporter.resetHolder creates a
 * new holder.
 */
package com.ixravik.report2;

public class SettingsHolder {

    public ReporterSettings settings = null;

    public SettingsHolder() {
        super();
    }

}
