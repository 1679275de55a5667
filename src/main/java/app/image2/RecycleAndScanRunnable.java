/*
 * Main-thread step that reports a save result, frees bitmaps and requests a media scan. The
 * callback gets a one-element array holding the path when recycle is true, else null.
 * ResizeAndSaveRunnable fills recycle with its saved flag. Afterwards bitmap is recycled, overlay
 * is recycled only when recycleB is false, and the file is broadcast for scanning through the
 * activity ActivityLifecycleTracker maps from currentActivityKey.
 */
package app.image2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import app.dialog2.ActivityLifecycleTracker;

import java.io.File;
import java.util.Map;

public final class RecycleAndScanRunnable implements Runnable {
    public final ni.AnimationEndCallback callback;
    public final boolean recycle;
    public final String path;
    public final boolean recycleB;
    public final Bitmap overlay;
    public final Bitmap bitmap;

    /**
     * a1 becomes bitmap and a2 becomes overlay. ResizeAndSaveRunnable passes its result bitmap
     * first and its source second.
     */
    public RecycleAndScanRunnable(Bitmap a1, Bitmap a2, ni.AnimationEndCallback callback, String path, boolean recycle, boolean recycleB) {
        this.callback = callback;
        this.recycle = recycle;
        this.path = path;
        this.bitmap = a1;
        this.recycleB = recycleB;
        this.overlay = a2;
    }

    @Override
    public void run() {
        Object[] arr = new Object[1];
        String path = this.path;
        boolean recycle = this.recycle;

        String str = null;
        if (recycle) {
            str = path;
        }
        arr[0] = str;

        ni.AnimationEndCallback callback = this.callback;
        callback.call(arr);

        Bitmap bmpOld = this.bitmap;
        // The isRecycled check makes this a no-op for a bitmap already freed elsewhere.
        if (bmpOld != null && !bmpOld.isRecycled()) {
            bmpOld.recycle();
        }

        boolean recycleB = this.recycleB;
        // ResizeAndSaveRunnable passes withWatermark here, so its source bitmap is recycled only
        // when no watermark step ran.
        if (!recycleB) {
            Bitmap overlay = this.overlay;
            if (overlay != null && !overlay.isRecycled()) {
                overlay.recycle();
            }
        }

        Context receiver = null;
        Object id = ActivityLifecycleTracker.currentActivityKey;
        if (id != null) {
            Map<?, ?> map = ActivityLifecycleTracker.activityRecords;
            ActivityLifecycleTracker.ActivityRecord record = (ActivityLifecycleTracker.ActivityRecord) map.get(id);
            if (record != null) {
                receiver = record.activity;
            }
        }

        // The scan is skipped when no key or matching record yields an activity. The callback has
        // already run by then.
        if (receiver != null) {
            File f = new File(path);
            Uri uri = Uri.fromFile(f);
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
            receiver.sendBroadcast(intent);
        }
    }
}
