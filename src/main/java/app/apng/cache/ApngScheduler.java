package app.apng.cache;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;

/**
 * Runs the frame cache loads on one background thread. A task scheduled under an id replaces the
 * one still waiting under the same id.
 */
public final class ApngScheduler {
    public static volatile ApngScheduler instance;

    private final Handler handler;
    private final HashMap<Integer, Runnable> pending = new HashMap<>();

    public ApngScheduler() {
        HandlerThread thread = new HandlerThread("apng-cache");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public final void schedule(final int id, final Runnable task, long delayMs) {
        Runnable wrapped = new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    if (pending.get(id) == this) {
                        pending.remove(id);
                    }
                }
                task.run();
            }
        };
        synchronized (pending) {
            Runnable old = pending.put(id, wrapped);
            if (old != null) {
                handler.removeCallbacks(old);
            }
        }
        handler.postDelayed(wrapped, delayMs);
    }
}
