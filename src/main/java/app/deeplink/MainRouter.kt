/*
 * Shows tab 2 of MainActivity: an existing MainActivity just switches tab, while any other
 * activity launches MainActivity on that tab.
 */
package app.deeplink

import android.app.Activity
import android.os.Bundle
import com.normelix.gartalor.MainActivity

class MainRouter: ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, bundle: Bundle) {
        if (activity is MainActivity) {
            activity.selectTab(2)
        } else {
            MainActivity.TabLauncher.startMainActivityWithTab(activity, 2)
        }
    }
}
