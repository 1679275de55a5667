package app.util;

import java.util.concurrent.atomic.AtomicInteger;

/** Numbers the worker threads the media code starts, so each thread name is unique ("AudioPitchShift3"). */
public final class ThreadIds {
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private ThreadIds() {
    }

    public static int next() {
        return COUNTER.incrementAndGet();
    }
}
