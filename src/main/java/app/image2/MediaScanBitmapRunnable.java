/*
 * Main-thread step that reports a save result and then asks the media scanner to index the file.
 * The callback receives a two-element array: the path when success is true, else null, and the
 * bitmap when includeBitmap is true, else null. The broadcast is sent through the activity stored
 * in ActivityLifecycleTracker under currentActivityKey. It is skipped when there is no key or no
 * matching record.
 */
package app.image2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import app.dialog2.ActivityLifecycleTracker;

import java.io.File;
import java.util.Map;

public final class MediaScanBitmapRunnable implements Runnable {
    public final Bitmap bitmap;
    public final boolean includeBitmap;
    public final boolean success;
    public final String path;
    public final ni.AnimationEndCallback callback;

    public MediaScanBitmapRunnable(ni.AnimationEndCallback callback, boolean success, String path, boolean withBitmap, Bitmap bitmap) {
        this.callback = callback;
        this.success = success;
        this.path = path;
        this.includeBitmap = withBitmap;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Object[] args = new Object[2];
        String path = this.path;
        boolean success = this.success;

        String arg0 = null;
        if (success) {
            arg0 = path;
        }
        args[0] = arg0;

        boolean withBitmap = this.includeBitmap;
        Bitmap bmp = this.bitmap;
        Bitmap arg1 = null;
        if (withBitmap) {
            arg1 = bmp;
        }
        args[1] = arg1;

        ni.AnimationEndCallback callback = this.callback;
        // The callback runs before the activity lookup, so it gets the result even when no
        // activity is available for the broadcast.
        callback.call(args);

        Context receiver = null;
        Object id = ActivityLifecycleTracker.currentActivityKey;
        if (id != null) {
            Map<?, ?> map = ActivityLifecycleTracker.activityRecords;
            ActivityLifecycleTracker.ActivityRecord record = (ActivityLifecycleTracker.ActivityRecord) map.get(id);
            if (record != null) {
                receiver = record.activity;
            }
        }

        if (receiver != null) {
            File f = new File(path);
            Uri uri = Uri.fromFile(f);
            // MEDIA_SCANNER_SCAN_FILE with a file Uri asks the system to scan that single file so
            // it shows in media apps.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
            receiver.sendBroadcast(intent);
        }
    }
}
