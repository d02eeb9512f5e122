package com.ixravik.job.exec.session.core;

import com.ixravik.db.cache.ReportGenerator;
import com.ixravik.h.settings.AppSettings;

/**
 * Hands a scheduled report to its report generator (core.data.request.submit.
 * RequestDispatcher.forwardSafely does the same for a submitted request); an
 * error of the report ends the run without a report.
 */
public class Uploader {

	public void upload(AppSettings report) {
		try {
			new ReportGenerator(report.type, "", report.options, null, report);
		} catch (Exception e) {
		}
	}
}
