/*
 * Status codes stored in job configs and checked by the scheduler.
 */
package com.iflytek.core.quartz;

public final class JobStatus {

	public static String START = "0";
	public static String STOP = "1";
	public static String RUNNING = "3";
	public static String STOPPED = "4";

}
