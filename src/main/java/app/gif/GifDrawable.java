/*
 * Draws a still or animated image from an ApngFrameSource and runs the animation through the
 * platform Drawable scheduling. Each constructor takes a frame source from the shared
 * ApngSourceRegistry map, or creates one. The key is the resource id as a string, or null. An
 * animating drawable registers as the source's prepared listener and calls start() once the source
 * is prepared. run() reschedules itself after the current frame's delay and invalidates. Each
 * draw() then picks a bitmap, advances frameIndex and stores the next delay. FrameHandler, bound
 * to the main looper, retries run() while no callback is attached.
 */
package app.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.apng.cache.ApngFrameSource;
import app.apng.cache.ApngSourceRegistry;
import app.apng.cache.MemoryGifDecoder;
import app.apng.cache.ResourceGifDecoder;
import chunk.ApngFrameControl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements Runnable so scheduleSelf can post the drawable itself as its frame timer. The state
 * fields are public because FrameHandler reads and changes them.
 */
public final class GifDrawable extends Drawable implements Animatable, Runnable, ApngFrameSource.OnPreparedListener {

    /**
     * Keeps the frame source and the two flags, so newDrawable builds another GifDrawable that
     * shares the same source rather than decoding again.
     */
    public final static class GifState extends ConstantState {
        public final ApngFrameSource decoder;
        public final boolean animate;
        public final boolean resetOnStop;

        public GifState(ApngFrameSource decoder, boolean resetOnStop, boolean animate) {
            this.decoder = decoder;
            this.resetOnStop = resetOnStop;
            this.animate = animate;
        }

        @Override
        final public Drawable newDrawable() {
            return new GifDrawable(this);
        }

        @Override
        final public int getChangingConfigurations() {
            return 0;
        }

    }

    /**
     * The only message code FrameHandler acts on. run() and stop() remove pending ones before they
     * reschedule or stop.
     */
    private static final int MSG_INVALIDATE = 1;

    public ApngFrameSource decoder;

    /**
     * running is set by run() and cleared by stop(). started makes a second start() call do
     * nothing until stop() clears it.
     */
    public boolean running = false;
    public boolean started = false;

    public boolean animate = true;
    final public boolean loopForever = true;

    public GifState constantState;

    public FrameHandler handler;
    /**
     * frameDelay is the delay in ms of the frame the next draw() will show. lastFrameTime is 0
     * until the first animated draw.
     */
    public int frameDelay = 0;
    public long lastFrameTime = 0;
    /**
     * Counts FrameHandler's attempts while no callback is attached. It goes back to 0 once
     * attached or after the tenth attempt.
     */
    public int retryCount = 0;
    /**
     * Stays at -1 until start() or run() sets it to 0.
     */
    public int frameIndex = -1;
    public int loopCount = 0;
    public boolean resetOnStop;

    final public Paint paint = new Paint();

    public GifDrawable(boolean animate) {
        this.animate = animate;
        this.paint.setAntiAlias(true);

        // Double-checked lazy creation of the registry singleton. The resource constructor repeats
        // the same steps.
        if (ApngSourceRegistry.instance == null) {
            synchronized (ApngSourceRegistry.class) {
                if (ApngSourceRegistry.instance == null) {
                    ApngSourceRegistry.instance = new ApngSourceRegistry();
                }
            }
        }
        HashMap<String, ApngFrameSource> sources = ApngSourceRegistry.instance.sources;
        // Every drawable built with this constructor shares the source stored under the null key.
        // Its cache flag is enabled once any drawable built with it animates.
        ApngFrameSource cache = sources != null ? sources.get(null) : null;
        if (cache == null) {
            cache = new MemoryGifDecoder(animate);
        }
        if (animate) {
            cache.setCacheEnabled(true);
        }
        // Storing the source back under the null key lets the next drawable built this way reuse
        // it.
        sources.put(null, cache);
        this.decoder = cache;

        if (animate) {
            // The listener is added before the prepared check. A source that is already prepared
            // starts at once; otherwise start() waits for onPrepared.
            decoder.addOnPreparedListener(this);
            this.handler = new FrameHandler(this);

            if (decoder.isPrepared()) {
                start();
            }
        }
    }

    /**
     * A FrameHandler is created here when animating, so onPrepared can post start() and run()
     * can schedule callback retries.
     */
    public GifDrawable(GifState state) {
        this.paint.setAntiAlias(true);
        this.animate = state.animate;
        this.resetOnStop = state.resetOnStop;
        this.decoder = state.decoder;

        if (animate) {
            this.handler = new FrameHandler(this);
            decoder.addOnPreparedListener(this);
            boolean prepared;
            // Reads prepared under the source's own lock, the same lock onPrepared holds while it
            // removes the listener.
            synchronized (decoder) {
                prepared = decoder.prepared;
            }
            if (prepared) {
                start();
            }
        }
    }

    public GifDrawable(Context context, int resourceId, boolean animate) {
        this.animate = animate;
        this.paint.setAntiAlias(true);

        if (ApngSourceRegistry.instance == null) {
            synchronized (ApngSourceRegistry.class) {
                if (ApngSourceRegistry.instance == null) {
                    ApngSourceRegistry.instance = new ApngSourceRegistry();
                }
            }
        }
        HashMap<String, ApngFrameSource> sources = ApngSourceRegistry.instance.sources;
        // Keying by the resource id as a string makes every drawable of the same resource share
        // one decoder.
        ApngFrameSource cache = sources != null ? sources.get(String.valueOf(resourceId)) : null;

        if (cache == null) {
            cache = new ResourceGifDecoder(context, resourceId, animate);
        }
        // Here the cache flag follows this drawable's animate value, so the most recently built
        // drawable for a resource sets it.
        cache.setCacheEnabled(animate);
        sources.put(String.valueOf(resourceId), cache);
        this.decoder = cache;

        if (animate) {
            cache.addOnPreparedListener(this);
        }
        if (animate) {
            this.handler = new FrameHandler(this);

            if (decoder.isPrepared()) {
                start();
            }
        }
    }

    @Override
    public String toString() {
        return hashCode() + " a: " + animate + " s: " + started + " r: " + running + " cache: " + decoder;
    }

    private void drawFrame(Bitmap frame, Canvas canvas) {

        // When the bounds are still empty, the intrinsic size is written into the Rect that
        // getBounds returns. The bitmap is then drawn at its natural size from the top-left
        // corner.
        Rect bounds = getBounds();

        if (bounds.right == 0 && bounds.bottom == 0) {
            bounds.right = getIntrinsicWidth();
            bounds.bottom = getIntrinsicHeight();
        }

        canvas.drawBitmap(frame, null, bounds, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        final ApngFrameSource cache = decoder;
        // ensureBitmap comes before reading cache.bitmap. That bitmap is drawn for a still image
        // and for frame index 0.
        cache.ensureBitmap();
        final Bitmap frame = cache.bitmap;
        boolean emitted = false;
        boolean early = false;

        // With no usable bitmap nothing is drawn, and frameIndex and frameDelay stay as they were.
        if (frame == null || frame.isRecycled()) {
            return;
        }

        if (animate == false) {
            drawFrame(frame, canvas);
            return;

        } else {

            ArrayList<ApngFrameControl> frames = decoder.frames;
            // An index past the end wraps to 0. Without a frames list the size counts as 0, so any
            // index from 0 upward resets.
            if (frameIndex >= (frames != null ? frames.size() : 0)) {
                frameIndex = 0;
            }

            if (lastFrameTime == 0) {
                lastFrameTime = SystemClock.uptimeMillis();

            } else {

                // Example: the delay is 100 and the last step was at 1000. A draw at 1050 computes
                // nextTime 1090, which is later than now, so frameIndex steps back and the
                // increment below brings it back to the same frame. A draw at 1095 passes thanks
                // to the 10 ms slack, advances the frame and sets lastFrameTime to 1095.
                long nextTime = lastFrameTime + frameDelay - 10;
                long now = SystemClock.uptimeMillis();

                if (nextTime > now) {
                    frameIndex--;
                    early = true;
                } else {
                    lastFrameTime = now;
                }
            }

            // Index 0, or -1 after an early step back from 0, uses the source's base bitmap.
            if (frameIndex <= 0) {
                drawFrame(frame, canvas);
                emitted = true;
            } else {

                Bitmap current = decoder.getFrameBitmap(frameIndex);

                if (current == null || current.isRecycled()) {

                    // fall back to the previous frame while the current one is not decoded
                    Bitmap previous = decoder.getFrameBitmap(frameIndex - 1);

                    if (previous != null && !previous.isRecycled()) {
                        canvas.drawBitmap(previous, null, getBounds(), paint);
                    }
                } else {
                    canvas.drawBitmap(current, null, getBounds(), paint);
                    emitted = true;
                }
            }

            // The index advances when a bitmap was actually drawn or an early draw stepped it back,
            // so an undecoded frame is retried on the next draw.
            if (emitted || early) {
                frameIndex++;
            }

            final ApngFrameSource source = decoder;
            // When frameIndex equals the source's loopCount value and the source is prepared, this
            // drawable's own loopCount goes up by one.
            if (frameIndex == source.loopCount) {
                boolean prepared = false;

                synchronized (source) {
                    prepared = source.prepared;
                }

                if (prepared) {
                    loopCount++;

                    if (loopCount == 1 && loopForever == false) {
                        stop();
                    }
                }
            }
        }
        // Reads the delay for the new index. The next draw's early check and run()'s rescheduling
        // use it.
        frameDelay = decoder.getFrameDelay(frameIndex);
    }

    @Override
    public ConstantState getConstantState() {
        // Built once on first request and cached. Later changes to animate or resetOnStop do not
        // reach it.
        if (constantState == null) {
            constantState = new GifState(decoder, resetOnStop, animate);
        }
        return constantState;
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder != null ? decoder.height : 0;
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder != null ? decoder.width : 0;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void onPrepared() {
        // Removing itself under the source's lock means this drawable handles the prepared
        // notification only once.
        if (decoder != null) {
            synchronized (decoder) {
                if (decoder.listeners != null) {
                    decoder.listeners.remove(this);
                }
            }
        }
        // start() is posted to the main-looper FrameHandler so it runs on the main thread. A
        // drawable without a handler, that is one not animating, does not start here.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            });
        }
    }

    @Override
    public void run() {
        running = true;

        final FrameHandler h = handler;
        final boolean animate = this.animate;
        final Callback callback = getCallback();

        // While no callback is attached, run() retries through MSG_INVALIDATE every 20 ms instead
        // of scheduling itself.
        if (animate && callback == null) {

            // not attached yet, retry later
            if (h != null && running) {
                h.sendEmptyMessageDelayed(MSG_INVALIDATE, 20);
            }

            return;
        }
        // Removes any pending self-run, so only the schedule made below stays queued.
        unscheduleSelf(this);

        if (frameIndex < 0) {
            frameIndex = 0;
        } else {
            ArrayList<ApngFrameControl> frames = this.decoder.frames;
            int frameSize = frames != null ? frames.size() : 0;

            if (frameIndex > frameSize - 1) {
                frameIndex = 0;
            }
        }

        if (h != null) {
            h.removeMessages(MSG_INVALIDATE);
        }

        // Example: with an 80 ms delay, run() executes again 80 ms from now. Each run invalidates,
        // which makes draw() advance a frame.
        if (running && animate) {
            frameDelay = decoder.getFrameDelay(frameIndex);
            scheduleSelf(this, SystemClock.uptimeMillis() + frameDelay);
        }

        // On the main thread the drawable invalidates directly. From any other thread the
        // invalidation is posted to the main-looper handler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidateSelf();
        } else if (h != null) {
            h.post(new Runnable() {
                @Override
                public void run() {
                    invalidateSelf();
                }
            });
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {

        // Zero right and bottom edges become the intrinsic size. For example, setBounds(0, 0, 0,
        // 0) on a 120x80 source gives bounds 0, 0, 120, 80.
        if (right == 0 && bottom == 0) {
            right = getIntrinsicWidth();
            bottom = getIntrinsicHeight();
        }

        super.setBounds(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        this.paint.setColorFilter(filter);
    }

    @Override
    public void start() {
        // The index resets to 0 on every fresh start. If the source is not prepared, stop() only
        // clears started, because running is still false.
        if (! running && ! started) {
            this.frameIndex = 0;
            boolean prepared;
            synchronized (decoder) {
                prepared = decoder.prepared;
            }

            if (prepared) {
                started = true;
                run();
            } else {
                stop();
            }
        }
    }

    @Override
    public void stop() {
        // Only a running drawable is unscheduled. started is cleared in every case, so start()
        // works again afterwards.
        if (running) {
            loopCount = 0;
            unscheduleSelf(this);
            if (handler != null) {
                handler.removeMessages(MSG_INVALIDATE);
            }
            running = false;

            // When resetOnStop is false, the index goes back to 0 and the drawable redraws at
            // once, but only on the main thread.
            if (resetOnStop == false) {
                frameIndex = 0;

                if (Looper.getMainLooper() == Looper.myLooper()) {
                    invalidateSelf();
                }
            }
        }
        started = false;
    }

    /**
     * Holds the drawable through a WeakReference, so queued messages do not keep a discarded
     * drawable alive.
     */
    public static final class FrameHandler extends Handler {
        public final WeakReference<GifDrawable> drawableRef;

        public FrameHandler(GifDrawable drawable) {
            super(Looper.getMainLooper());
            this.drawableRef = new WeakReference<GifDrawable>(drawable);
        }

        @Override
        public void handleMessage(final Message msg) {

            WeakReference<GifDrawable> ref = drawableRef;
            GifDrawable drawable = ref != null ? ref.get() : null;

            if (drawable != null) {
                if (msg.what == MSG_INVALIDATE) {
                    // Retries every 20 ms. After 10 attempts, about 200 ms, with still no
                    // callback, it resets the counter and stops the drawable.
                    if (drawable.getCallback() == null) {
                        drawable.retryCount++;
                        if (drawable.retryCount >= 10) {
                            drawable.retryCount = 0;
                            drawable.stop();
                            return;
                        }
                        sendEmptyMessageDelayed(MSG_INVALIDATE, 20);
                    } else {
                        drawable.retryCount = 0;
                        drawable.run();
                    }
                }
            }
        }
    }
}
