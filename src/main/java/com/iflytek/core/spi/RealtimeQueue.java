package com.iflytek.core.spi;

/**
 * Pending items keyed by name. A name holds at most one item until outQueue removes it.
 */
public interface RealtimeQueue {
    /**
     * 初始化
     */
    void initialize();

    /**
     * 队列的大小
     *
     * @return
     */
    int getQueueSize();

    /**
     * 是否已经入队列
     * @param queueName
     * @return
     */
    boolean isInQueue(String queueName);
    /**
     * 如果已入队列，则不再入队列；否则入队列
     *
     * @param queueName
     * @param queueObject
     */
    void inQueue(String queueName,Object queueObject);

    /**
     * 出队列
     *
     * @param queueName
     */
    void outQueue(String queueName);

    /**
     * 关闭
     *
     * @param waitForJobsToComplete
     */
    void shutdown(boolean waitForJobsToComplete);

}
