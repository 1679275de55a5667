/*
 * Lazily builds the single-threaded TrackerExecutor for tracking tasks, with a shared unbounded
 * queue, numbered threads and a handler that drops rejected tasks. The static executor field stays
 * null until the constructor runs, so callers should go through getInstance first.
 */
package app.autotrack.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorHolder {

    public static ExecutorHolder instance = null;

    static {
        Runtime.getRuntime().availableProcessors();
    }

    /**
     * Unbounded, so with one pool thread extra tasks wait here instead of being rejected.
     */
    public static final LinkedBlockingQueue taskQueue = new LinkedBlockingQueue();
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        // Numbers threads from 1, giving names like AutoTrackerTask #1.
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public final Thread newThread(Runnable r) {
            return new Thread(r, "AutoTrackerTask #" + this.counter.getAndIncrement());
        }
    };
    public static TrackerExecutor executor;

    public ExecutorHolder() {
        Logger2.debug("" + 1);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        LinkedBlockingQueue taskQueue = ExecutorHolder.taskQueue;
        ExecutorHolder.SilentRejectionHandler rejectionHandler = new ExecutorHolder.SilentRejectionHandler();
        ThreadFactory threadFactory = ExecutorHolder.threadFactory;
        TrackerExecutor trackExecutor = new TrackerExecutor(timeUnit, taskQueue, threadFactory, rejectionHandler);
        // Each construction replaces the static executor; getInstance constructs only once.
        executor = trackExecutor;
    }

    public static ExecutorHolder getInstance() {
        // Checked again under the class lock, so two racing first calls create one holder.
        if (instance == null) {
            synchronized (ExecutorHolder.class) {
                if (instance == null) {
                    instance = new ExecutorHolder();
                }
            }
        }
        return instance;
    }

    public static final class SilentRejectionHandler implements RejectedExecutionHandler {

        /**
         * Discards a rejected task without any error, so submissions after shutdown are lost
         * without notice.
         */
        @Override
        public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        }
    }

}
