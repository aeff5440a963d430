package com.iflytek.core.spi.impl;

import com.iflytek.core.spi.ThreadPool;

import org.quartz.SchedulerConfigException;

/**
 * Quartz's fixed-size pool of worker threads, as a ThreadPool.
 */
public class SimpleThreadPool extends org.quartz.simpl.SimpleThreadPool implements ThreadPool {

    @Override
    public void initialize() {
        try {
            super.initialize();
        } catch (SchedulerConfigException e) {
            throw new IllegalStateException(e);
        }
    }
}
