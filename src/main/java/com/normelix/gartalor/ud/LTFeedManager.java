/*
 * Static Lua-facing helpers for the feed publish flow. Scripts can read and overwrite a status
 * string kept in PublishStatus.value. The save call hands a JSON payload to a shared
 * VideoPublisher, together with the activity the tracker currently records as in front.
 */
package com.normelix.gartalor.ud;

import android.app.Activity;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import com.galravan.photonim.imbase.utils.StringUtils;
import app.dialog2.ActivityLifecycleTracker;
import lib.feed.publish.status.store.PublishStatus;
import lib.feed.publish.upload.VideoPublisher;
import lib.feed.publish.video.PublishListener;

@LuaClass(isStatic = true)
@MLN(type = MLN.Type.Static)
public class LTFeedManager {
    /**
     * One publisher shared by every save call.
     */
    public static VideoPublisher mDefaultVideoPublisher = new VideoPublisher(true);

    @LuaBridge
    public static String getPublishStatus() {
        return PublishStatus.value;
    }

    @LuaBridge
    public static void savePublishStatus(String str) {
        PublishStatus.value = str;
    }

    @LuaBridge
    public static void save(String json) {
        // Only non-empty JSON is published.
        if (StringUtils.isNotEmpty(json)) {
            // A null current key or a key with no record yields no activity, and then nothing is
            // published.
            ActivityLifecycleTracker.ActivityRecord entry = ActivityLifecycleTracker.currentActivityKey != null ? ActivityLifecycleTracker.activityRecords.get(ActivityLifecycleTracker.currentActivityKey) : null;
            Activity sourceActivityRef = entry != null ? entry.activity : null;
            if (sourceActivityRef != null) {
                ActivityLifecycleTracker.ActivityRecord currentEntry = ActivityLifecycleTracker.currentActivityKey != null ? ActivityLifecycleTracker.activityRecords.get(ActivityLifecycleTracker.currentActivityKey) : null;
                // The activity is read from the tracker again and passed with the JSON and the
                // shared PublishListener.
                mDefaultVideoPublisher.publish(currentEntry != null ? currentEntry.activity : null, json, false, PublishListener.INSTANCE);
            }
        }
    }
}
