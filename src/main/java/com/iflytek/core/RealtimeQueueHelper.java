/*
 * Eagerly created singleton holding one SimpleRealtimeQueue, so every getHelper().getQueue() call
 * returns the same queue; init has an empty body.
 */
package com.iflytek.core;

import com.iflytek.core.spi.RealtimeQueue;
import com.iflytek.core.spi.impl.SimpleRealtimeQueue;

public final class RealtimeQueueHelper {
	
	private static RealtimeQueueHelper instance = new RealtimeQueueHelper();
	private RealtimeQueue queue = new SimpleRealtimeQueue();

	public static RealtimeQueueHelper getHelper(){
		return instance;
	}
	
	public void init() {

	}
	
	public RealtimeQueue getQueue() {
		return queue;
	}
}
