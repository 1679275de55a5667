/*
 * Delivers one bitmap to an AnimationEndCallback when run, so the result can be handed across
 * threads. SaveImageTask posts it through TaskExecutor2.runOnMainThread after rendering a poster.
 */
package app.image2;

import android.graphics.Bitmap;

import ni.AnimationEndCallback;

/**
 * Runnable that hands a bitmap to a callback; every mode does the same.
 */
public final class BitmapCallbackTask implements Runnable {

    public final int mode;

    public final AnimationEndCallback callback;

    public final Bitmap resultBitmap;

    public BitmapCallbackTask(AnimationEndCallback callback, Bitmap resultBitmap, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.resultBitmap = resultBitmap;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // A null callback throws NullPointerException here, on the thread running the
                // task; SaveImageTask only posts this task with a non-null callback.
                this.callback.call(this.resultBitmap);
                break;
            default:
                this.callback.call(this.resultBitmap);
                break;
        }

    }

}
