package app.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.WindowManager
import app.activity.ActivityTracker2.activities
import app.activity.ActivityTracker2.activityListeners

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
        // 8192 is the FLAG_SECURE bit. It stays set while paused, and the activity is remembered
        // so that resume can set it again.
        if ( 8192 == activity.window.attributes.flags and 8192) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            activityListeners.add(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (!activities.contains(activity)) {
            activities.add(activity)
        }
        if (activityListeners.contains(activity)) {
            // Only activities remembered on pause get the flag set again.
            activityListeners.remove(activity)
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        activities.remove(activity)
        // After a stop, a later resume no longer re-adds FLAG_SECURE, because the activity is
        // forgotten here.
        activityListeners.remove(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
