package app.deeplink

import android.app.Activity
import android.os.Bundle
import analytics.Analytics
import com.normelix.gartalor.MainActivity

/**
 * Switches MainActivity to the tab named by the "type" param:
 *   "follow"   → tab 0, second index 1
 *   "topic"    → tab 1
 *   "session"  → tab 2
 *   "me"       → tab 3
 *   other      → tab 0
 *
 * Starts MainActivity with that tab when called from another Activity.
 */
class MainTabRouteHandler : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, params: Bundle) {
        val type = params.getString("type") ?: return
        val fromWidget = params.getString("fromWidget")
        if (!fromWidget.isNullOrEmpty()) {
            Analytics.logWidgetSource(fromWidget)
        }
        val targetTab: Int
        val primaryTab: Int
        when (type) {
            "topic"   -> { targetTab = 1; primaryTab = 0 }
            "follow"  -> { targetTab = 0; primaryTab = 1 }
            "session" -> { targetTab = 2; primaryTab = 0 }
            "me"      -> { targetTab = 3; primaryTab = 0 }
            else      -> { targetTab = 0; primaryTab = 0 }
        }
        if (activity is MainActivity) {
            activity.selectTab(targetTab, primaryTab)
        } else {
            com.normelix.gartalor.MainActivity.TabLauncher.startMainActivityWithTab(
                activity, targetTab)
        }
    }
}
