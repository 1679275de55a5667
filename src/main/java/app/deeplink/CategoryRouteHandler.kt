/*
 * Handles a category deep link by switching to the first main tab. It logs the widget source first
 * when one is given. The categoryCode value only picks the second index, and only when the caller
 * is already MainActivity.
 */
package app.deeplink

import android.app.Activity
import android.os.Bundle
import analytics.Analytics
import com.normelix.gartalor.MainActivity

/**
 * Switches MainActivity to tab 0.
 *
 * queryStr param key "categoryCode" (default "0"):
 *   "1024" → second index 1
 *   other  → second index 0
 *
 * Starts MainActivity with that tab when called from another Activity.
 */
class CategoryRouteHandler : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, params: Bundle) {
        val fromWidget = params.getString("fromWidget")
        if (!fromWidget.isNullOrEmpty()) {
            Analytics.logWidgetSource(fromWidget)
        }
        // getString with a default still returns null if the key is stored with a null value,
        // hence the elvis. An empty code skips all tab switching.
        val categoryCode = params.getString("categoryCode", "0") ?: "0"
        if (categoryCode.isNotEmpty()) {
            if (categoryCode == "1024") {
                if (activity is MainActivity) {
                    activity.selectTab(0, 1)
                } else {
                    // Outside MainActivity both branches start it with tab 0 alone, so the second
                    // index is not carried over.
                    com.normelix.gartalor.MainActivity.TabLauncher.startMainActivityWithTab(
                        activity, 0)
                }
            } else {
                if (activity is MainActivity) {
                    activity.selectTab(0, 0)
                } else {
                    com.normelix.gartalor.MainActivity.TabLauncher.startMainActivityWithTab(
                        activity, 0)
                }
            }
        }
    }
}
