package com.ixravik.schedule.alarm;

/** The schedulers' run flag: 0 while the schedulers run as written. */
class ReportLauncher {
    static int counter;
}
