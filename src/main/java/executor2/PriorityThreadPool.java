/*
 * Two-thread pool that wraps every submitted runnable in a PriorityFutureTask tagged with the next
 * sequence number, so its priority queue orders tasks by rank and then by submission order.
 */
package executor2;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 优先级线程池
 */
public final class PriorityThreadPool extends ThreadPoolExecutor {
    /**
     * Shared by all instances; the number grows with each execute call.
     */
    public static final AtomicLong sequence = new AtomicLong();

    public PriorityThreadPool(TimeUnit unit, PriorityBlockingQueue<Runnable> queue, ThreadPoolSupport.PoolThreadFactory threadFactory, ThreadPoolSupport.PoolRejectedHandler rejectedHandler) {

        super(2, 2, 30_000L, unit, queue, threadFactory, rejectedHandler);
    }

    @Override
    public final void execute(Runnable runnable) {
        super.execute(new PriorityFutureTask(runnable, sequence.getAndIncrement()));
    }
}
