/*
 * Measures frame rate by chaining Choreographer frame callbacks. FrameListener reposts itself
 * every frame and counts frames into one-second windows; it stores each window's rate in fps and
 * adds it to an FpsCounter. computeFps averages the collected samples and clears them.
 * StartFrameRunnable and StopFrameRunnable toggle posted to begin and end the chain, and the stop
 * path resets the fields so the next start takes a fresh baseline.
 */
package app.telemetry;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@TargetApi(16)
public final class FpsMonitor {

    /**
     * Bound to the main looper; StopFrameRunnable removes every callback and message queued on it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Zero means no baseline yet: the next frame only records its time. StopFrameRunnable relies
     * on this by setting the field back to 0.
     */
    public long lastFrameTimeNs;

    public int frameCount;

    public volatile int fps;

    public volatile FpsCounter counter;

    public final AtomicBoolean posted = new AtomicBoolean(false);

    public final FrameListener frameCallback = new FrameListener(this);

    public static final class FrameListener implements Choreographer.FrameCallback {

        /**
         * The weak reference lets the monitor be collected while a callback is pending. Once the
         * monitor is gone, doFrame returns without reposting and the chain stops.
         */
        public final WeakReference<FpsMonitor> target;

        public FrameListener(FpsMonitor monitor) {
            super();
            this.target = new WeakReference<>(monitor);
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            FpsMonitor fps = this.target.get();
            if (fps == null) {
                return;
            }
            if (fps.lastFrameTimeNs == 0L) {
                fps.lastFrameTimeNs = frameTimeNanos;
                fps.frameCount = 0;
            } else {
                fps.frameCount = fps.frameCount + 1;
                // toMillis truncates, so a window of 999.9 ms reads as 999 and closes one frame
                // later.
                long elapsedMs = TimeUnit.NANOSECONDS.toMillis(frameTimeNanos - fps.lastFrameTimeNs);
                // Once a second, record the frames counted as one FPS sample.
                if (elapsedMs >= 1000L) {
                    int frames = fps.frameCount;
                    // Example: at 60 Hz about 60 frames follow the baseline within one second.
                    // Even 61 counted frames would record 60, since each sample is capped at 60.
                    int currentFps = Math.min(60, frames);
                    fps.fps = currentFps;
                    fps.lastFrameTimeNs = frameTimeNanos;
                    fps.frameCount = 0;
                    if (fps.counter == null) {
                        // FpsCounter is an inner class, so it is created through this monitor; it
                        // stays null until the first full window closes.
                        fps.counter = fps.new FpsCounter();
                    }
                    FpsCounter counter = fps.counter;
                    int sampleScore = fps.fps;
                    counter.sampleCount.getAndIncrement();
                    counter.totalFrames.addAndGet(sampleScore);
                    Objects.toString(counter.sampleCount);
                    Objects.toString(counter.totalFrames);
                    Looper.myLooper();
                    Looper.getMainLooper();
                    int latestFps = fps.fps;
                    int defaultValue = Defaults.defaultValue;
                }
            }
            // Reposting keeps sampling alive, because a Choreographer callback fires only once per
            // post.
            Choreographer.getInstance().postFrameCallback(fps.frameCallback);
        }
    }

    /**
     * Returns the average of the collected FPS samples, capped at 60, and clears
     * them; without collected samples returns the latest FPS.
     */
    public final int computeFps() {
        if (this.counter == null) {
            return this.fps;
        }
        FpsCounter counter = this.counter;
        AtomicInteger totalAtomic = counter.totalFrames;
        float totalFrames = totalAtomic.floatValue();
        AtomicInteger countAtomic = counter.sampleCount;
        float sampleCount = countAtomic.floatValue();
        if (sampleCount == 0f) {
            return this.fps;
        }
        // Example: samples 58, 60 and 55 give 173 / 3 = 57.67, and the cast returns 57. With zero
        // samples, as on a second call within one window, the latest FPS is returned above.
        float average = totalFrames / sampleCount;
        float cappedFps = Math.min(60f, average);
        Objects.toString(countAtomic);
        Objects.toString(totalAtomic);
        Looper.myLooper();
        Looper.getMainLooper();
        int defaultValue = Defaults.defaultValue;
        countAtomic.set(0);
        totalAtomic.set(0);
        Looper.myLooper();
        Looper.getMainLooper();
        return (int) cappedFps;
    }

    public final class FpsCounter {

        /**
         * Holds the sum of per-window FPS samples, not a raw frame count.
         */
        public final AtomicInteger totalFrames = new AtomicInteger();

        public final AtomicInteger sampleCount = new AtomicInteger();
    }

    public static final class InstanceHolder {

        /**
         * Created when InstanceHolder is initialized on first access to INSTANCE, per JVM
         * class-initialization rules.
         */
        public static final FpsMonitor INSTANCE = new FpsMonitor();
    }
}
