/*
 * Eagerly created singleton owning one SimpleThreadPool; init sets five threads at minimum
 * priority and then calls initialize on the pool.
 */
package com.iflytek.core;

import com.iflytek.core.spi.impl.SimpleThreadPool;

public final class ThreadPoolHelper {

	private static ThreadPoolHelper instance = new ThreadPoolHelper();
	private SimpleThreadPool threadPool = new SimpleThreadPool();

	public static ThreadPoolHelper getPool() {
		return instance;
	}

	public void init() {
		threadPool.setThreadCount(5);
		threadPool.setThreadPriority(Thread.MIN_PRIORITY);
		threadPool.initialize();
	}

	public SimpleThreadPool getThreadPool() {
		return threadPool;
	}
}
