package app.deeplink

import android.app.Activity
import android.os.Bundle
import com.normelix.gartalor.MainActivity

/**
 * Switches MainActivity to tab 1, starting it when called from another Activity.
 */
class FeedTabHandler : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, params: Bundle) {
        if (activity is MainActivity) {
            activity.selectTab(1, 0)
        } else {
            com.normelix.gartalor.MainActivity.TabLauncher.startMainActivityWithTab(
                activity, 1)
        }
    }
}
