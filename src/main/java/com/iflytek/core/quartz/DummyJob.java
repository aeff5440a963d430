/*
 * Runs the Job stored under the methodInvoker key of the merged job data map, and does nothing if
 * that entry is missing.
 */
package com.iflytek.core.quartz;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.StatefulJob;

public class DummyJob implements StatefulJob {

	public void execute(JobExecutionContext context) throws JobExecutionException {
		Job job = (Job) context.getMergedJobDataMap().get("methodInvoker");
		if (job != null) {
			job.execute(context);
		}
	}
}
