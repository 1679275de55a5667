/*
 * Shared static scheduling state: one single-threaded scheduled executor, a slot for a pending
 * timeout task, and a delay in seconds.
 */
package app.anim3;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import org.jetbrains.annotations.Nullable;

public final class Scheduler {
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    @Nullable
    public static ScheduledFuture<?> timeoutTask;

    public static long delaySeconds = 10L;
}
