package app.telemetry;

import android.view.Choreographer;

/**
 * Removes the monitor's frame callback and clears tracking state.
 *
 * Returns early if monitoring is not active, otherwise removes the
 * frame callback and resets all FPS tracking fields.
 */
public final class StopFrameRunnable implements Runnable {

    public final FpsMonitor monitor;

    public StopFrameRunnable(FpsMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        FpsMonitor jank = this.monitor;
        if (jank.posted.get()) {
            // getInstance() is per thread, so this must run on the same thread that posted the
            // callback.
            Choreographer.getInstance().removeFrameCallback(jank.frameCallback);
            jank.posted.set(false);
            // mainHandler is static and shared, so this drops every pending message on it, not
            // only this monitor's.
            FpsMonitor.mainHandler.removeCallbacksAndMessages((Object) null);
            // A zero time makes the next doFrame after a restart take a fresh baseline.
            jank.lastFrameTimeNs = 0L;
            jank.frameCount = 0;
            jank.fps = 0;
            // With counter null, computeFps returns fps, which is now 0.
            jank.counter = null;
        }
    }
}
