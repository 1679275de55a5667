/*
 * Tracks every activity of the application through the platform lifecycle callbacks and forwards
 * each event to externally registered callbacks. Creation adds the activity to a map keyed by
 * keyOf and to a stack; destruction removes both and clears the current key if it belonged to that
 * activity. Resume sets currentActivityKey, and a start and stop counter calls SIApplication.a
 * with true on the first start and false when the count returns to zero. All shared state is
 * static, while the counter belongs to the instance, so one instance must be registered.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.galravan.mdlog.MDLog;
import com.talvetra.mls.fun.lt.SIApplication;

import java.util.ArrayList;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Unified Activity lifecycle tracking:
 * - Maintains global Activity state and exposes it.
 * - Dispatches to external registered callbacks.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Wraps the activity that is stored in activityRecords.
     */
    public static final class ActivityRecord {
        public final Activity activity;

        public ActivityRecord(Activity a) {
            this.activity = a;
        }
    }
    /**
     * Key of the last resumed activity; it stays set through pause and is cleared only when that
     * same activity is destroyed.
     */
    public static
    String currentActivityKey = null;

    public static
    final ConcurrentHashMap<String, ActivityRecord> activityRecords = new ConcurrentHashMap<>();
    /**
     * Activities in creation order, the most recent on top; removal on destroy may take one from
     * the middle.
     */
    public static final Stack<Activity> activityStack = new Stack<>();

    // 外部注册的回调
    public static final ArrayList<Application.ActivityLifecycleCallbacks> lifecycleCallbacks = new ArrayList<>();

    /**
     * Started minus stopped activities; with two activities started and one stopped it is 1, so no
     * transition call is made.
     */
    public int startedCount = 0;

    /**
     * Class name, "@" and the hash code in hex, for example hash 255 gives "com.x.A@ff", so the
     * same activity always maps to the same key.
     */
    public static String keyOf(Object o) {
        return o.getClass().getName() + "@" + Integer.toHexString(o.hashCode());
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        ActivityRecord record = new ActivityRecord(activity);
        activityRecords.put(keyOf(activity), record);

        activityStack.push(activity);

        // 分发到外部回调
        for (Application.ActivityLifecycleCallbacks cb : new ArrayList<>(lifecycleCallbacks)) {
            if (cb != null) cb.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivityKey != null) {
            ActivityRecord record = activityRecords.get(currentActivityKey);
            // The identity check keeps the key when a different activity is destroyed, such as one
            // lower in the stack.
            if (record != null && record.activity == activity) {
                currentActivityKey = null;
            }
        }
        activityRecords.remove(keyOf(activity));
        activityStack.remove(activity);

        for (Application.ActivityLifecycleCallbacks cb : new ArrayList<>(lifecycleCallbacks)) {
            if (cb != null) cb.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MDLog.d(ActivityLifecycleTracker.class.getSimpleName(), "%s@%d : onActivityPaused", activity.getClass().getName(), activity.hashCode());
        ActivityRecord record = activityRecords.get(keyOf(activity));

        for (Application.ActivityLifecycleCallbacks cb : new ArrayList<>(lifecycleCallbacks)) {
            if (cb != null) cb.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MDLog.d(ActivityLifecycleTracker.class.getSimpleName(), "%s@%d : onActivityResumed", activity.getClass().getName(), activity.hashCode());
        ActivityRecord record = activityRecords.get(keyOf(activity));
        // Set after resume regardless of whether the activity was recorded at creation.
        currentActivityKey = keyOf(activity);

        for (Application.ActivityLifecycleCallbacks cb : new ArrayList<>(lifecycleCallbacks)) {
            if (cb != null) cb.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // no-op
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Only the transition from 0 to 1 triggers the call, not each further start.
        if (startedCount == 1) {
            SIApplication.a(true);
        }
        for (Application.ActivityLifecycleCallbacks cb : new ArrayList<>(lifecycleCallbacks)) {
            if (cb != null) cb.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Reached only when the last started activity stops; an unpaired stop would drive the
        // count below zero and skip this.
        if (startedCount == 0) {
            SIApplication.a(false);
        }
        for (Application.ActivityLifecycleCallbacks cb : new ArrayList<>(lifecycleCallbacks)) {
            if (cb != null) cb.onActivityStopped(activity);
        }
    }
}
