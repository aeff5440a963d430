/*
 * Keeps objects in a HashMap keyed by queue name, so entries have no order and the size is the
 * number of distinct names. inQueue adds an object only when its name is absent, and outQueue
 * removes it. initialize and shutdown do nothing.
 */
package com.iflytek.core.spi.impl;

import com.iflytek.core.spi.RealtimeQueue;

import java.util.HashMap;
import java.util.Map;

public class SimpleRealtimeQueue implements RealtimeQueue {
    private Map<String, Object> objectMap = new HashMap<String, Object>();


    @Override
    public int getQueueSize() {
        return objectMap.size();
    }

    @Override
    public void initialize() {

    }

    @Override
    public void shutdown(boolean waitForJobsToComplete) {

    }


    @Override
    public void inQueue(String queueName, Object queueObject) {
        // If the name is already present, the first object is kept and the new one is dropped.
        if (this.isInQueue(queueName)) {
            return;
        } else {
            objectMap.put(queueName, queueObject);
        }
    }

    @Override
    public boolean isInQueue(String queueName) {
        return objectMap.containsKey(queueName);
    }


    @Override
    public void outQueue(String queueName) {
        objectMap.remove(queueName);
    }
}
