package mulog

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.mm.mmfile.MMFileHelper

/**
 * Counts started activities; when the last one stops (the app goes to the background) every
 * business's buffered lines are written out, so nothing waits in memory while the app is hidden.
 */
class LogLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0) started--
        if (started == 0) {
            val businesses = MuLog.businessLoggers?.keys?.toList() ?: return
            for (business in businesses) {
                MMFileHelper.flush(business)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
