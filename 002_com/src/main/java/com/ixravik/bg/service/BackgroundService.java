package com.ixravik.bg.service;

import com.ixravik.bg.database.DataExporter;

/**
 * Called by app.jobs.SchedulerEventHandler when the last job of a group has ended: runs the
 * data export, as 001's app.launch.Launcher does.
 */
public class BackgroundService
{
    public static void update(Object event)
    {
        new DataExporter().exportRecords();
    }
}
