package com.ixravik.bg.service;

/**
 * Called by app.jobs.SchedulerEventHandler when the last job of a group has ended.
 * Only its signature is here: what it runs then (the data export) is the job-events issue's.
 */
public class BackgroundService
{
    public static void update(Object event)
    {
    }
}
