/*
 * Binds a job service to one JobParameters so that collectForJob can later run with exactly those
 * parameters, handed to anything that accepts a Runnable.
 */
package com.miui.home.launcher;

import android.app.job.JobParameters;

final public class AnalyticalDataCollectorJobServiceRunnable implements Runnable {
	private final AnalyticalDataCollectorJobService service;
	private final JobParameters parameters;

	public AnalyticalDataCollectorJobServiceRunnable(AnalyticalDataCollectorJobService analyticalDataCollectorJobService, JobParameters jobParameters) {
		this.service = analyticalDataCollectorJobService;
		this.parameters = jobParameters;
	}

	public final void run() {
		this.service.collectForJob(this.parameters);
	}
}
