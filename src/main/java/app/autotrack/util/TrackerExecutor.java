/*
 * Runs tasks on a pool fixed at one thread and logs the active count, pool size and queue length
 * after each submission.
 */
package app.autotrack.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TrackerExecutor extends ThreadPoolExecutor {

    @Override
    public final void execute(Runnable command) {
        super.execute(command);
        // These counts are read just after the task is handed over, so they may already be stale.
        String msg = "ActiveCount=" + this.getActiveCount();
        Logger2.debug(msg);

        msg = "PoolSize=" + this.getPoolSize();
        Logger2.debug(msg);

        msg = "Queue=" + this.getQueue().size();
        Logger2.debug(msg);
    }

    public TrackerExecutor(TimeUnit timeUnit, LinkedBlockingQueue taskQueue, ThreadFactory threadFactory, ExecutorHolder.SilentRejectionHandler rejectionHandler) {
        // Core and maximum are both 1, so by default the 60-second keep-alive never retires the
        // single thread.
        super(1, 1, 60L, timeUnit, taskQueue, threadFactory, rejectionHandler);
    }
}
