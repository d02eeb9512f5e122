package com.ixravik.bg.database;

/**
 * The data export that runs when the last job of a group has ended (app.jobs.JobEventListener
 * through app.launch.Launcher, app.jobs.SchedulerEventHandler through bg.service.BackgroundService).
 * The tree names it and calls it, but holds nothing of what it exports or where: so this is the
 * place the export is run from, and it exports nothing yet (see README).
 */
public class DataExporter {

	public void exportRecords() {
	}
}
