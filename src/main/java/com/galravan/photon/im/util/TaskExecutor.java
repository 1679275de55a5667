/*
 * All tasks share one daemon thread, so they run one at a time and never keep the process alive.
 * PENDING maps each posted Runnable to its latest scheduled run until that run starts, and cancel
 * looks the run up there.
 */
package com.galravan.photon.im.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The IM SDK's background thread: runs tasks now or after a delay; cancel drops a task that has
 * not started yet.
 */
public final class TaskExecutor {
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "photon-im-task");
        t.setDaemon(true);
        return t;
    });
    private static final Map<Runnable, ScheduledFuture<?>> PENDING = new ConcurrentHashMap<>();

    private TaskExecutor() {
    }

    public static void post(Runnable task) {
        postDelayed(task, 0, TimeUnit.MILLISECONDS);
    }

    public static void postDelayed(final Runnable task, long delay, TimeUnit unit) {
        // A one-element array lets the wrapper read the future that schedule returns only after
        // the wrapper is created.
        final ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
        // Holding the lock across schedule and put makes the wrapper's remove wait for the put;
        // otherwise a zero-delay run could remove first and leave a stale entry.
        synchronized (PENDING) {
            self[0] = EXECUTOR.schedule(new Runnable() {
                @Override
                public void run() {
                    synchronized (PENDING) {
                        // Removes the entry only if it still holds this run's future, so a repost
                        // of the same Runnable stays cancellable.
                        PENDING.remove(task, self[0]);
                    }
                    task.run();
                }
            }, delay, unit);
            PENDING.put(task, self[0]);
        }
    }

    public static void cancel(Runnable task) {
        ScheduledFuture<?> future = PENDING.remove(task);
        if (future != null) {
            future.cancel(false);
        }
    }
}
