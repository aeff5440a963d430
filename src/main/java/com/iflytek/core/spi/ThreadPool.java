package com.iflytek.core.spi;

/**
 * Lifecycle: call initialize first, then runInThread any number of times, then shutdown. A false
 * from runInThread means the runnable was not given a thread, so the caller must handle it.
 */
public interface ThreadPool {

    /**
     * Execute the given <code>{@link Runnable}</code> in the next
     * available <code>Thread</code>.
     * <p/>
     * <p>
     * The implementation of this interface should not throw exceptions unless
     * there is a serious problem (i.e. a serious misconfiguration). If there
     * are no available threads, rather it should either queue the Runnable, or
     * block until a thread is available, depending on the desire of the
     * implementation.
     * </p>
     *
     * @param runnable the <code>Runnable</code> to be added.
     * @return true if the runnable is assigned to run in a thread , false otherwise.
     */
    boolean runInThread(Runnable runnable);

    /**
     * Called before the <code>ThreadPool</code> is used, in order to
     * give it a chance to initialize.
     */
    void initialize();

    /**
     * Informs the <code>ThreadPool</code> that it should free up all of
     * its resources.
     *
     * @param waitForJobsToComplete whether to wait for running jobs to complete
     */
    void shutdown(boolean waitForJobsToComplete);

    /**
     * 简单的 获取当前线程池的线程个数
     * Get the current number of threads in the ThreadPool.
     */
    int getPoolSize();


}
