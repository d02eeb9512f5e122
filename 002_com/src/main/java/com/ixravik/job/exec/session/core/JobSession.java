package com.ixravik.job.exec.session.core;

import com.ixravik.h.settings.AppSettings;

/** One run of a scheduled report: the time it ran, which the alarm's task logs with the report. */
public class JobSession {

	public long sessionTime;

	public JobSession(AppSettings report) {
		sessionTime = System.currentTimeMillis();
	}
}
