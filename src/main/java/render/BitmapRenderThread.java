/*
 * Runs a handler-driven render thread that feeds bitmaps into a CameraInput and relays nested
 * encoder commands to the ImageMoveEncoder reached through the callback. updateBitmap stores the
 * newest bitmap in pendingBitmap and posts command 1, and handling what 1 hands that bitmap to the
 * input's source. In render mode 1 a java.util.Timer also posts command 1 every timerCycle
 * milliseconds, so the last bitmap is re-sent on each tick. The lifecycle callbacks start, cancel
 * and recreate that timer.
 */
package render;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.galravan.mdlog.MDLog;

import app.media.camera.ImageMoveEncoder;
import app.media.camera.ImageMoveEncoder.EncoderCallback;

import app.imaging.CameraInput;

import app.render.BaseRenderThread;
import app.autotrack.util.IdProvider;
import app.render.RenderCallback;

import photo.ImageDecodeQueue;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import project.android.imageprocessing.filter.effect.l0_2;

public final class BitmapRenderThread extends IdProvider {
    public RenderCallback callback;
    public CameraInput inputRender;
    /**
     * Only the value 1 lets startTimer create the periodic timer.
     */
    public int renderMode;
    /**
     * Written from the caller's thread and read on the handler thread; it is never cleared after
     * use, so every command 1 pushes it again.
     */
    public Bitmap pendingBitmap = null;
    public final int defaultCycle = 25;
    /**
     * Period in milliseconds for Timer.schedule, which must be positive before startTimer runs,
     * since Timer rejects a period of zero or less.
     */
    public int timerCycle = 0;
    public Timer renderTimer = null;
    public long lastRenderTime = 0;

    public BitmapRenderThread() {
        super("BmpRenThr");
        Handler handler = this.handler;
        // handleMessage here ignores every what other than 1, 2 and 3.
        handler.sendMessage(handler.obtainMessage(17));
    }

    public final void startTimer() {
        // The null check keeps repeated onStart and onResume calls from stacking timers, and the
        // lifecycle methods null the field after cancelling because a cancelled Timer cannot be
        // scheduled again.
        if (this.renderMode != 1 || this.renderTimer != null) {
            return;
        }
        Timer timer = new Timer();
        this.renderTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                // Runs on the Timer's own thread; the logged gap since the previous tick is about
                // 40 when timerCycle is 40.
                MDLog.i("MMEdiaSDK", "post render target by timer , timer cycle is " + (System.currentTimeMillis() - BitmapRenderThread.this.lastRenderTime));
                BitmapRenderThread.this.lastRenderTime = System.currentTimeMillis();
                BitmapRenderThread.this.postCommand(1);
            }
        }, 0, this.timerCycle);
    }

    public final void updateBitmap(Bitmap bitmap) {
        MDLog.i("MMEdiaSDK", "post update  bitmap command bmp is " + (bitmap == null ? "null" : "not null"));
        this.pendingBitmap = bitmap;
        postCommand(1);
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        // What 1 pushes the pending bitmap, what 2 re-runs prepareSizes and then, like what 3,
        // dispatches the nested Message in obj, and anything else is ignored.
        if (what != 1) {
            if (what != 2) {
                if (what != 3) {
                    return;
                }
            } else {
                MDLog.i("MMEdiaSDK", "handle init bitmap");
                RenderCallback renderCallback = this.callback;
                if (renderCallback != null) {
                    // Assumes the callback is an EncoderCallback, and any other RenderCallback
                    // throws ClassCastException.
                    EncoderCallback encoderCallback = (EncoderCallback) renderCallback;
                    encoderCallback.encoder.prepareSizes();
                }
            }
            // Messages 2 and 3 carry a nested encoder command in obj
            Object obj = message.obj;
            RenderCallback renderCallback2 = this.callback;
            if (renderCallback2 != null) {
                ImageMoveEncoder imageMoveEncoder = ((EncoderCallback) renderCallback2).encoder;
                if (obj != null) {
                    Message message2 = (Message) obj;
                    switch (message2.what) {
                        case 1:
                            Object obj2 = message2.obj;
                            if (obj2 != null) {
                                // Nested command 1 replaces the image list and resets decoding
                                // state before telling the renderer with message 29: the queue is
                                // created or emptied, sizes are recomputed, frame time goes back
                                // to 0, the effect filter is reset and old bitmaps are recycled. A
                                // null list does nothing.
                                imageMoveEncoder.imagePaths = (List) obj2;
                                ImageDecodeQueue imageDecodeQueue = imageMoveEncoder.frameQueue;
                                if (imageDecodeQueue == null) {
                                    imageMoveEncoder.frameQueue = new ImageDecodeQueue();
                                } else {
                                    imageDecodeQueue.clearQueue();
                                }
                                if (imageMoveEncoder.imagePaths != null) {
                                    MDLog.i("MMEdiaSDK", "handle init bitmap in update Image list list size is " + imageMoveEncoder.imagePaths.size());
                                    imageMoveEncoder.prepareSizes();
                                    imageMoveEncoder.frameStartTime = 0L;
                                }
                                l0_2 effectFilter = imageMoveEncoder.effectFilter;
                                if (effectFilter != null) {
                                    effectFilter.reset();
                                }
                                imageMoveEncoder.recycleBitmaps();
                                // Checks and messages the renderer while holding the encoder's
                                // lock, so code that changes it under the same lock cannot slip in
                                // between the check and the send.
                                synchronized (imageMoveEncoder) {
                                    BaseRenderThread baseRenderThread = imageMoveEncoder.renderer;
                                    if (baseRenderThread != null) {
                                        Handler handler = baseRenderThread.handler;
                                        handler.sendMessage(handler.obtainMessage(29));
                                    }
                                }
                                return;
                            }
                            return;
                        case 2:
                            imageMoveEncoder.restartPreview();
                            return;
                        case 3:
                            imageMoveEncoder.stopPreview();
                            return;
                        case 4:
                            imageMoveEncoder.pause();
                            return;
                        case 5:
                            imageMoveEncoder.writeAudioChunk();
                            return;
                        case 6:
                            // obj must be an Integer here, or the cast throws.
                            imageMoveEncoder.handleLockFrame((Integer) message2.obj);
                            return;
                        default:
                            return;
                    }
                }
                return;
            }
            return;
        }
        MDLog.i("MMEdiaSDK", "handle update bitmap");
        CameraInput cameraInput = this.inputRender;
        // The update is dropped without notice until onPrepare has made inputRender, while no
        // bitmap is pending, or while the input has no sourceInput.
        if (cameraInput != null) {
            Bitmap bitmap = this.pendingBitmap;
            if (bitmap == null) {
                return;
            }
            if (cameraInput.sourceInput != null) {
                MDLog.i("MMEdiaSDK", "bitmap inputrender update bitmap");
                cameraInput.sourceInput.i1(bitmap);
            }
        }
    }

    @Override
    public final void onPrepare() {
        // The input is created and initialised once and also published through the inherited
        // renderInput field.
        if (this.inputRender == null) {
            CameraInput cameraInput = new CameraInput();
            this.inputRender = cameraInput;
            cameraInput.init();
            this.renderInput = this.inputRender;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        startTimer();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Timer timer = this.renderTimer;
        // Stops periodic re-sends while paused; onResume builds a fresh timer through startTimer.
        if (timer != null) {
            timer.cancel();
            this.renderTimer = null;
        }
    }

    @Override
    public final void onStop() {
        Timer timer = this.renderTimer;
        if (timer != null) {
            timer.cancel();
            this.renderTimer = null;
        }
    }

    @Override
    public final void onResume() {
        startTimer();
    }
}
