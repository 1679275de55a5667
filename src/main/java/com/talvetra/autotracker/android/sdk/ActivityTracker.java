/*
 * Follows activity lifecycle callbacks to know which activity is in the foreground and to attach
 * one shared ViewTreeTracker to each resumed window. On API 29 and above it keeps one
 * ActivityRecord per activity, keyed by getActivityToken, whose paused flag is cleared only on
 * resume. getCurrentActivity returns the activity of the first unpaused record. Below API 29 it
 * instead stores the activity in currentActivity on start and resume and clears it on pause. Every
 * callback swallows its exceptions, so a tracking failure never reaches the host app's lifecycle.
 */
package com.talvetra.autotracker.android.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.collection.ArrayMap;

import app.autotrack.util.Logger2;
import view.ViewSnapshot;
import viewtree.ViewTreeTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;

@SuppressLint("NewApi")
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Written only under the class lock in getInstance, and volatile so a thread passing the
     * unlocked null check never sees a half-built instance.
     */
    public static volatile ActivityTracker instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from each creating one.
     */
    public static ActivityTracker getInstance() {
        if (ActivityTracker.instance == null) {
            synchronized (ActivityTracker.class) {
                if (ActivityTracker.instance == null) {
                    ActivityTracker.instance = new ActivityTracker();
                }
            }
        }

        return ActivityTracker.instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle activityBundle) {
        try {
            if (Build.VERSION.SDK_INT > 28) {
                // A record already stored under the same token is replaced, so an activity with
                // the same class name and hash code starts with a fresh record.
                activityRecords.put(getActivityToken(activity), new ActivityRecord(activity));
                ActivityRecord activityRecord = getActivityRecord(getActivityToken(activity));
                if (activityRecord != null) {
                    // State 1 marks the new record paused, so a just-created activity is not
                    // reported as current until it resumes.
                    activityRecord.setLifecycleState(1);
                }
            }

        } catch (Exception ex) {
            // skip exception
        }
    }

    @Override
    public void onActivityDestroyed(Activity context) {
        try {
            ViewTreeTracker viewTreeTracker = ViewTreeTracker.getInstance();
            try {
                // The whole snapshot cache is cleared when any activity is destroyed, not only the
                // entries that belong to this one.
                HashMap<String, ViewSnapshot> snapshotCache = viewTreeTracker.snapshotCache;
                if (snapshotCache != null) {
                    snapshotCache.clear();
                }
            } catch (Exception ex) {
                // skip exception
            }
            if (Build.VERSION.SDK_INT > 28) {
                // Dropping the record keeps getCurrentActivity from ever considering a destroyed
                // activity.
                activityRecords.remove(getActivityToken(context));
            }

        } catch (Exception ex) {
            // skip exception
        }
    }

    @Override
    public void onActivityPaused(Activity context) {
        try {
            LangStatusStore.getInstance();
            // Undoes the registration made in onActivityResumed. The tag marks that registration
            // happened, and clearing it lets the next resume register again instead of skipping.
            if (TrackerBase.configOptions.viewTreeListenersEnabled) {
                Window window = context.getWindow();
                // A missing or inactive window is left alone, so its listeners and tag stay
                // attached until a later pause finds it active.
                if (window != null && window.isActive()) {
                    View decorView = window.getDecorView();
                    try {
                        int listenersTag = R.id.sensors_analytics_tag_view_tree_observer_listeners;
                        if (decorView.getTag(listenersTag) != null) {
                            ViewTreeTracker viewTreeTracker = ViewTreeTracker.getInstance();
                            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(viewTreeTracker);
                            decorView.getViewTreeObserver().removeOnGlobalFocusChangeListener(viewTreeTracker);
                            decorView.getViewTreeObserver().removeOnScrollChangedListener(viewTreeTracker);
                            decorView.setTag(listenersTag, null);
                        }
                    } catch (Exception ex) {
                        // skip exception
                    }
                }
            }
            if (Build.VERSION.SDK_INT > 28) {
                new WeakReference(context);
                ActivityRecord activityRecord = getActivityRecord(getActivityToken(context));
                if (activityRecord != null) {
                    // State 4 sets paused, which removes this activity from getCurrentActivity's
                    // candidates.
                    activityRecord.setLifecycleState(4);
                }
            } else {
                new WeakReference(currentActivity);
            }
            // Cleared on every version, but only read below API 29. There it leaves no current
            // activity until the next start or resume.
            this.currentActivity = null;
        } catch (Exception ex) {
            // skip exception
        }
    }

    @Override
    public void onActivityResumed(Activity context) {
        try {
            Window window = context.getWindow();
            View currentDecorView = window != null ? window.getDecorView() : null;
            LangStatusStore.getInstance();
            // Skipped when the window or decor view is missing. The tag check stops the same
            // ViewTreeTracker from being added twice to one observer if a resume arrives without a
            // pause that removed it.
            if (TrackerBase.configOptions.viewTreeListenersEnabled && currentDecorView != null) {
                try {
                    int listenersTag = R.id.sensors_analytics_tag_view_tree_observer_listeners;
                    if (currentDecorView.getTag(listenersTag) == null) {
                        currentDecorView.getViewTreeObserver().addOnGlobalLayoutListener(ViewTreeTracker.getInstance());
                        currentDecorView.getViewTreeObserver().addOnScrollChangedListener(ViewTreeTracker.getInstance());
                        currentDecorView.getViewTreeObserver().addOnGlobalFocusChangeListener(ViewTreeTracker.getInstance());
                        currentDecorView.setTag(listenersTag, Boolean.TRUE);
                    }
                } catch (Exception ex) {
                    // skip exception
                }
            }
            if (Build.VERSION.SDK_INT > 28) {
                new WeakReference(context);
                ActivityRecord activityRecord = getActivityRecord(getActivityToken(context));
                if (activityRecord != null) {
                    // State 3 is the only state that clears paused, which makes this record
                    // eligible in getCurrentActivity.
                    activityRecord.setLifecycleState(3);
                }
            } else {
                // Below API 29 the most recently started or resumed activity becomes current
                // directly.
                currentActivity = context;
            }

        } catch (Exception ex) {
            // skip exception
        }
    }

    @Override
    public void onActivityStarted(Activity context) {
        try {
            if (Build.VERSION.SDK_INT > 28) {
                new WeakReference(context);
                ActivityRecord activityRecord = getActivityRecord(getActivityToken(context));
                if (activityRecord != null) {
                    activityRecord.setLifecycleState(2);
                }
            } else {
                currentActivity = context;
            }
        } catch (Exception ex) {
            // skip exception
        }
    }

    @Override
    public void onActivityStopped(Activity context) {
        try {
            if (Build.VERSION.SDK_INT > 28) {
                ActivityRecord activityRecord = getActivityRecord(getActivityToken(context));
                if (activityRecord != null) {
                    // A stopped activity keeps its record, marked paused; the record is removed
                    // only on destroy.
                    activityRecord.setLifecycleState(5);
                }
            }
        } catch (Exception ex) {
            // skip exception
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity context, Bundle activityBundle) {

    }

    // Above API 28 the first record not marked paused is the current activity.
    public Activity getCurrentActivity() {
        Activity resultActivity = null;
        if (Build.VERSION.SDK_INT > 28) {
            try {
                // ArrayMap iterates in its own key order, not by recency. If the first unpaused
                // record's activity has been collected, get() yields null and that null is
                // returned without checking further records.
                for (ActivityRecord activityRecord : activityRecords.values()) {
                    if (!activityRecord.paused) {
                        WeakReference activityRef = activityRecord.activityRef;
                        try {
                            Logger2.logChunked("getCurrActivity : " + activityRef.get());
                            return (Activity) activityRef.get();
                        } catch (Exception exception) {
                            // A failure while reading the reference ends the search and leaves the
                            // result null.
                            break;
                        }
                    }
                }
            } catch (Exception exception2) {
                resultActivity = null;
            }
        } else {
            resultActivity = currentActivity;
        }
        return resultActivity;
    }

    /**
     * Returns the decor view's hashCode as an identity for the current window. It returns -1 when
     * there is no current activity, or when its window is missing or inactive.
     */
    public int getCurrentDecorViewHash() {
        Activity resultActivity = getCurrentActivity();
        if (resultActivity != null) {
            Window currentWindow = resultActivity.getWindow();
            if (currentWindow != null && currentWindow.isActive()) {
                return currentWindow.getDecorView().hashCode();
            }
        }
        return -1;
    }

    public ActivityRecord getActivityRecord(String activityToken) {
        // getOrDefault yields null for a token with no record. All callers in this class
        // null-check the result.
        ActivityRecord activityRecord = activityRecords.getOrDefault(activityToken, null);
        return null != activityRecord ? activityRecord : null;
    }

    /**
     * Example: an activity with local class name ui.MainActivity and hash code 1234 gets the token
     * ui.MainActivity1234. A null activity gives a null token.
     */
    public static String getActivityToken(Activity activity) {
        return activity != null ? activity.getLocalClassName() + activity.hashCode() : null;
    }

    /**
     * Keyed by getActivityToken. Filled only on API 29 and above, in onActivityCreated, and
     * emptied one entry at a time in onActivityDestroyed.
     */
    public final ArrayMap<String, ActivityRecord> activityRecords = new ArrayMap<>();

    /**
     * Read only below API 29. Set on start and resume, nulled on pause.
     */
    public Activity currentActivity;

    /**
     * Holds its activity weakly, so a record never keeps a destroyed activity alive. Also carries
     * the flag that getCurrentActivity filters on.
     */
    public static final class ActivityRecord {
        public final WeakReference<Activity> activityRef;
        public boolean paused;

        public ActivityRecord(Activity activity) {
            this.activityRef = new WeakReference(activity);
            this.paused = false;
        }

        /**
         * The callers pass 1 created, 2 started, 3 resumed, 4 paused and 5 stopped. Only 3 clears
         * paused, every other listed code sets it, and an unlisted code leaves it unchanged.
         */
        public void setLifecycleState(int lifecycleType) {
            switch (lifecycleType) {
                case 1:
                case 2:
                case 4:
                    paused = true;
                    break;
                case 3:
                    paused = false;
                    break;
                case 5:
                    paused = true;
                    break;
            }
        }
    }
}
