/*
 * Main-thread step that passes the callback a one-element array holding the path when success is
 * true, else null. It then broadcasts a media scan for that path through the activity
 * ActivityLifecycleTracker maps from currentActivityKey. The broadcast is skipped when no key or
 * record exists.
 */
package app.image2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.dialog2.ActivityLifecycleTracker;

import java.io.File;
import java.util.Map;

public final class MediaScanRunnable implements Runnable {
    public final ni.AnimationEndCallback callback;
    public final boolean success;
    public final String path;

    /**
     * a1 becomes path and a2 becomes success.
     */
    public MediaScanRunnable(String a1, boolean a2, ni.AnimationEndCallback callback) {
        this.callback = callback;
        this.success = a2;
        this.path = a1;
    }

    @Override
    public void run() {
        Object[] arr = new Object[1];
        String path = this.path;
        boolean success = this.success;

        String str = null;
        if (success) {
            str = path;
        }
        arr[0] = str;

        ni.AnimationEndCallback callback = this.callback;
        // The callback runs before the activity lookup, so it fires even when no broadcast can be
        // sent.
        callback.call(arr);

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
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
            // A MEDIA_SCANNER_SCAN_FILE broadcast with a file Uri asks the system to index that
            // one file.
            receiver.sendBroadcast(intent);
        }
    }
}
