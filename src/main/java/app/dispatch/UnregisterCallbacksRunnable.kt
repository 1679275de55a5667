package app.dispatch

import android.app.Application

/** Removes the relaunch's lifecycle watch once the relaunch has gone through. */
class UnregisterCallbacksRunnable(
    private val application: Application,
    private val callbacks: ActivityRecreateCompat.LifecycleCheckCallbacks
) : Runnable {
    override fun run() {
        application.unregisterActivityLifecycleCallbacks(callbacks)
    }
}
