package com.ixravik.report2;

/** The settings the report queries are run with; state and mode stay 0 while the reports run as written. */
public class ReportConfig {

    public static int state;
    public static int mode;
}
