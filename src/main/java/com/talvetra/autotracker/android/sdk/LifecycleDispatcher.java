/*
 * Fans each activity lifecycle callback out to every registered LifecycleCallback, so several
 * listeners can share one registration with the application. Each listener call is wrapped in its
 * own try block. An exception from one listener is dropped, and the remaining listeners still
 * receive the event.
 */
package com.talvetra.autotracker.android.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;

@TargetApi(14)
public final class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Being a HashSet, a listener added twice is stored and called once per event, and listeners
     * run in no fixed order.
     */
    public final HashSet<LifecycleCallback> callbacks = new HashSet<>();

    /**
     * Adds no methods beyond the platform interface; it only restricts which objects can go into
     * callbacks.
     */
    public interface LifecycleCallback extends Application.ActivityLifecycleCallbacks {

    }

    @Override
    public void onActivityResumed(final Activity activity) {
        for (LifecycleCallback callback : callbacks) {
            try {
                callback.onActivityResumed(activity);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (LifecycleCallback callback : callbacks) {
            try {
                callback.onActivityPaused(activity);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (LifecycleCallback callback : callbacks) {
            try {
                callback.onActivityCreated(activity, savedInstanceState);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (LifecycleCallback callback : callbacks) {
            try {
                callback.onActivityStarted(activity);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (LifecycleCallback callback : callbacks) {
            try {
                callback.onActivityStopped(activity);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // The same outState bundle is handed to each listener in turn, so anything one listener
        // writes is visible to the listeners called after it.
        for (LifecycleCallback callback : callbacks) {
            try {
                callback.onActivitySaveInstanceState(activity, outState);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (LifecycleCallback callback : callbacks) {
            try {
                callback.onActivityDestroyed(activity);
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
