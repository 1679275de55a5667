/*
 * Runs a Callable while tracking timing statistics and throttling. Each call's elapsed time adds
 * to a pending total. Once that total passes the limit, the next call sleeps before it runs.
 */
package app.push2;

import java.util.concurrent.Callable;

public final class CallTimer<T> {

    /**
     * 50 ms in nanoseconds. For example, pendingNanos of 120,000,000 gives 120,000,000 /
     * 50,000,000 = 2, so the sleep lasts 2000 ms.
     */
    public final long intervalLimit = 50_000_000L;

    public long minNanos;
    public long maxNanos;
    public long firstStartNanos;
    public long lastEndNanos;
    public long totalNanos;
    public long callCount;

    public long pendingNanos;

    public final T throttledCall(Callable<T> why) {
        // Sleep one second for each full interval limit of accumulated call time.
        if (pendingNanos > intervalLimit) {
            long timeMillis = pendingNanos / intervalLimit * 1000;
            pendingNanos = 0;
            if (timeMillis > 0L) {
                try {
                    Thread.sleep(timeMillis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        long startNanos = System.nanoTime();
        if (firstStartNanos <= 0L) {
            firstStartNanos = startNanos;
        }
        T ret;

        try {
            ret = why.call();
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }
        long endNanos = System.nanoTime();
        long blockNanos = endNanos - startNanos;
        lastEndNanos = System.nanoTime();
        callCount++;

        if (maxNanos < blockNanos) {
            maxNanos = blockNanos;
        }
        if (blockNanos > 0) {
            totalNanos += blockNanos;
            // Zero means unset, so the first positive duration becomes the minimum. Zero-length
            // calls never change the total or the minimum.
            if (minNanos == 0 || minNanos > blockNanos) {
                minNanos = blockNanos;
            }
        }
        pendingNanos += Math.max(blockNanos, 0);
        return ret;
    }
}
