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
            MainActivity.selectTab(activity, 1, 0, 2)
        } else {
            com.normelix.gartalor.MainActivity.TabLauncher.startMainActivityWithTab(
                activity, 1, 4)
        }
    }
}
