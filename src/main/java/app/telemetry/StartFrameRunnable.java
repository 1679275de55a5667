package app.telemetry;

import android.view.Choreographer;

/**
 * Posts the monitor's frame callback to start FPS tracking.
 *
 * Returns early if monitoring is already active, then registers the
 * frame callback with the Choreographer.
 */
public final class StartFrameRunnable implements Runnable {

    public final FpsMonitor monitor;

    public StartFrameRunnable(FpsMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        FpsMonitor jank = this.monitor;
        // Guards against a second post: doFrame re-posts itself, so two registrations would run
        // two loops and double the frame counting.
        if (!jank.posted.get()) {
            jank.posted.set(true);
            // Choreographer.getInstance() needs a Looper thread, so this must run on one,
            // typically the main thread.
            Choreographer.getInstance().postFrameCallback(jank.frameCallback);
        }
    }

}
