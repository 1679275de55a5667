/*
 * Hooks into the activity lifecycle to track screens. Fragment lifecycle callbacks are attached to
 * AppCompat activities when they are created and detached when they are destroyed. Resume and
 * pause each send a page-view event. A shared counter counts started activities so the code can
 * tell when the first one starts and when the last one stops.
 */
package app.session2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import analytics.PageViewEvent;
import analytics.TrackedActivity;

import org.jetbrains.annotations.Nullable;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(@Nullable Activity activity, @Nullable Bundle bundle) {
        // Registration is recursive (true), so fragments nested inside child fragment managers are
        // covered too.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(AppGlobals.callbacksProvider.getValue(), true);
        }
    }

    @Override
    public final void onActivityDestroyed(@Nullable Activity activity) {
        // This only removes the callbacks if getValue() returns the same object that was
        // registered in onActivityCreated.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(AppGlobals.callbacksProvider.getValue());
        }
    }

    @Override
    public final void onActivityPaused(@Nullable Activity activity) {
        // Pairs with dispatchFirst in onActivityResumed, so each resume is followed by a matching
        // pause event.
        PageViewEvent.Companion.dispatchSecond(activity);
    }

    @Override
    public final void onActivityResumed(@Nullable Activity activity) {
        PageViewEvent.Companion.dispatchFirst(activity);
    }

    @Override
    public final void onActivitySaveInstanceState(@Nullable Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(@Nullable Activity activity) {
        TrackedActivity trackedActivity = null;
        // The count reaches 1 only when the first activity starts while none are started, e.g. 0
        // becomes 1.
        if (AppGlobals.counter.incrementAndGet() == 1) {
            if (activity instanceof TrackedActivity) {
                trackedActivity = (TrackedActivity) activity;
            }
        }
    }

    @Override
    public final void onActivityStopped(@Nullable Activity activity) {
        // Each decrement matches an increment in onActivityStarted, so 0 means the last started
        // activity has stopped.
        if (AppGlobals.counter.decrementAndGet() == 0) {
            System.currentTimeMillis();
        }
    }
}
